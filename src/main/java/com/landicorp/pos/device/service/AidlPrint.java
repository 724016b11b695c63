/*
 * A Binder interface for a remote print service, in the standard AIDL layout. Stub is the service
 * side: a subclass implements the ten methods, and onTransact unpacks each numbered transaction
 * from a Parcel, calls the matching method and writes the reply. Proxy is the client side: each
 * method writes the interface token and its arguments in a fixed order, sends the transaction,
 * rethrows any exception the service reported, then reads the result. asInterface returns the
 * local object when client and service share a process, and a Proxy otherwise. Both sides must
 * agree on the transaction codes, the argument order and the descriptor string.
 */
package com.landicorp.pos.device.service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface AidlPrint
  extends IInterface
{
  public abstract int getPrinterStatus()
    throws RemoteException;
  
  public abstract int open()
    throws RemoteException;
  
  public abstract void start()
    throws RemoteException;
  
  public abstract void close()
    throws RemoteException;
  
  /**
   * Arguments travel in this order, textType, scale, align, text, and onTransact case 5 reads them
   * in the same order.
   */
  public abstract void printText(int textType, int scale, int align, String text)
    throws RemoteException;
  
  public abstract void printQrcode(int ecLevel, int vr, String text)
    throws RemoteException;
  
  /**
   * bitmap may be null. It travels behind an int flag, 1 when present and 0 when null.
   */
  public abstract void printImage(int align, Bitmap bitmap)
    throws RemoteException;
  
  public abstract void feedLine(int len)
    throws RemoteException;
  
  /**
   * The callback crosses the process boundary as a binder, which can be null when the callback is
   * null.
   */
  public abstract void registerCallback(IPrintCallback callback)
    throws RemoteException;
  
  public abstract void unregisterCallback(IPrintCallback callback)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements AidlPrint
  {
    /**
     * These codes must match both the Proxy transact calls and the onTransact cases. Both sides
     * use the literal numbers rather than these constants, so changing a constant alone changes
     * nothing on the wire.
     */
    static final int TRANSACTION_getPrinterStatus = 1;
    static final int TRANSACTION_open = 2;
    static final int TRANSACTION_start = 3;
    static final int TRANSACTION_close = 4;
    static final int TRANSACTION_printText = 5;
    static final int TRANSACTION_printQrcode = 6;
    static final int TRANSACTION_printImage = 7;
    static final int TRANSACTION_feedLine = 8;
    static final int TRANSACTION_registerCallback = 9;
    static final int TRANSACTION_unregisterCallback = 10;
    /**
     * The same descriptor appears as a literal in every enforceInterface, writeInterfaceToken and
     * queryLocalInterface call, so renaming it means changing each one.
     */
    private static final String DESCRIPTOR = "com.landicorp.pos.device.service.AidlPrint";
    
    public Stub()
    {
      // Registers this object as the local implementation for the descriptor, so
      // queryLocalInterface finds it within the same process.
      attachInterface(this, "com.landicorp.pos.device.service.AidlPrint");
    }
    
    /**
     * A null binder returns null. A binder from the same process returns the implementation
     * itself, so calls go direct without parcels. Any other binder is wrapped in a Proxy.
     */
    public static AidlPrint asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.landicorp.pos.device.service.AidlPrint");
      if ((iin != null) && ((iin instanceof AidlPrint))) {
        return (AidlPrint)iin;
      }
      return new Proxy(obj);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Each handled case first checks the caller's interface token, which throws SecurityException
     * on a mismatch. It then writes writeNoException before any result, so Proxy's readException
     * finds no error marker.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case 1: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        // _result is declared in this case but shares the switch's scope, which is why case 2 can
        // assign it without a declaration.
        int _result = getPrinterStatus();
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      case 2: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        _result = open();
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      case 3: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        start();
        reply.writeNoException();
        return true;
      case 4: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        
        close();
        reply.writeNoException();
        return true;
      case 5: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        
        // Java evaluates arguments left to right, so the reads match the order Proxy.printText
        // wrote: three ints, then the string.
        printText(data.readInt(), data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      case 6: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        
        printQrcode(data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      case 7: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        
        int _arg0 = data.readInt();
        // Reads the presence flag written by Proxy.printImage. A value of 0 gives a null bitmap,
        // and any other value rebuilds the Bitmap from the following bytes.
        Bitmap _arg1 = 
          0 != data.readInt() ? Bitmap.CREATOR.createFromParcel(data) : null;
        printImage(_arg0, _arg1);
        reply.writeNoException();
        return true;
      case 8: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        
        feedLine(data.readInt());
        reply.writeNoException();
        return true;
      case 9: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        
        // A null binder from the client becomes a null callback, because asInterface returns null
        // for null.
        registerCallback(IPrintCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 10: 
        data.enforceInterface("com.landicorp.pos.device.service.AidlPrint");
        
        unregisterCallback(IPrintCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      // This value equals IBinder.INTERFACE_TRANSACTION. It is answered with the descriptor and
      // has no token check.
      case 1598968902: 
        reply.writeString("com.landicorp.pos.device.service.AidlPrint");
        return true;
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }
    
    /**
     * Wraps a remote binder and turns each interface call into a synchronous transaction.
     */
    public static class Proxy
      implements AidlPrint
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
        return "com.landicorp.pos.device.service.AidlPrint";
      }
      
      public int getPrinterStatus()
        throws RemoteException
      {
        // Both Parcels come from the shared pool and are recycled in finally, even when transact
        // or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          // Flags 0 makes the call block until the service replies.
          this.mRemote.transact(1, _data, _reply, 0);
          // Rethrows an exception the service wrote into the reply. The result int is read only
          // after that check passes.
          _reply.readException();
          _result = _reply.readInt();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      
      public int open()
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          this.mRemote.transact(2, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      
      public void start()
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          this.mRemote.transact(3, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void close()
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          this.mRemote.transact(4, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void printText(int textType, int scale, int align, String text)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          _data.writeInt(textType);
          _data.writeInt(scale);
          _data.writeInt(align);
          _data.writeString(text);
          // Sends transaction 5, whose handler reads the values in the order written above.
          this.mRemote.transact(5, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void printQrcode(int ecLevel, int vr, String text)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          _data.writeInt(ecLevel);
          _data.writeInt(vr);
          _data.writeString(text);
          this.mRemote.transact(6, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void printImage(int align, Bitmap bitmap)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          _data.writeInt(align);
          // The flag must come before the bitmap's bytes, because onTransact case 7 reads it first
          // to decide whether a Bitmap follows.
          if (bitmap != null)
          {
            _data.writeInt(1);
            bitmap.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          this.mRemote.transact(7, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void feedLine(int len)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          _data.writeInt(len);
          this.mRemote.transact(8, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void registerCallback(IPrintCallback callback)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          // A null callback is sent as a null binder, and the service side receives it as null.
          _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(9, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      public void unregisterCallback(IPrintCallback callback)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.landicorp.pos.device.service.AidlPrint");
          _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          // Sends the same binder form as registerCallback under transaction 10.
          this.mRemote.transact(10, _data, _reply, 0);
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
