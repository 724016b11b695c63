/*
 * A Binder interface through which the print service reports a status int to a client. The client
 * extends Stub: onTransact reads the int for transaction 1 and calls onFinish. Proxy is the
 * service's handle on a remote client and sends the status under that same code.
 * PrinterDevice2.notifyFinish calls onFinish on each registered callback.
 */
package com.landicorp.pos.device.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IPrintCallback
  extends IInterface
{
  public abstract void onFinish(int printStatus)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IPrintCallback
  {
    static final int TRANSACTION_onFinish = 1;
    private static final String DESCRIPTOR = "com.landicorp.pos.device.service.IPrintCallback";
    
    public Stub()
    {
      // Registers this object under the descriptor, so asInterface returns it directly to code in
      // the same process.
      attachInterface(this, "com.landicorp.pos.device.service.IPrintCallback");
    }
    
    /**
     * Null gives null, a same-process binder gives the implementation itself, and any other binder
     * is wrapped in a Proxy.
     */
    public static IPrintCallback asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.landicorp.pos.device.service.IPrintCallback");
      if ((iin != null) && ((iin instanceof IPrintCallback))) {
        return (IPrintCallback)iin;
      }
      return new Proxy(obj);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case 1: 
        data.enforceInterface("com.landicorp.pos.device.service.IPrintCallback");
        
        // Reads the single status int in the position where Proxy.onFinish wrote it.
        onFinish(data.readInt());
        reply.writeNoException();
        return true;
      // This value equals IBinder.INTERFACE_TRANSACTION and is answered with the descriptor.
      case 1598968902: 
        reply.writeString("com.landicorp.pos.device.service.IPrintCallback");
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }
    
    public static class Proxy
      implements IPrintCallback
    {
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.landicorp.pos.device.service.IPrintCallback";
      }
      
      /**
       * Flags 0 makes the call synchronous, so each broadcast waits for the client to return.
       * Failures surface as RemoteException, which notifyFinish logs before moving on.
       */
      public void onFinish(int printStatus)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.IPrintCallback");
          _data.writeInt(printStatus);
          this.mRemote.transact(1, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
