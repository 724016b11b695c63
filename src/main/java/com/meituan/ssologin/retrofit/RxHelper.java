/*
 * Builds RxJava ObservableTransformers that move an upstream Observable onto chosen threads, pass
 * its errors through NetExceptionHandler.HttpResponseFunc, retry once, and can drive a progress
 * indicator on an IBaseView. Each of the three singleModeThread overloads returns a transformer
 * whose apply builds the same operator chain; they differ in the schedulers used and in whether
 * the view callbacks do anything. Progress is shown when the chain is subscribed and hidden
 * through hideProgress on each item or on an error, either at once or 500 ms later on the main
 * thread. Every method and anonymous class first asks PatchProxy whether to dispatch elsewhere.
 */
package com.meituan.ssologin.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {
  /**
   * Static hook read by PatchProxy.isSupport at the top of each method; when that check is true
   * the method returns what PatchProxy.accessDispatch gives and skips its own body. Each anonymous
   * class below declares its own copy of this field for the same check.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.a("283797437ed4b917a81c8bfb1e1524cb");
  }

  /**
   * subscribeThread runs the upstream subscription, unSubscribeThread runs its disposal, and
   * observeThread delivers items and errors, so the hide callbacks run there; iBaseView may be
   * null, in which case no progress calls are made, and delayHide chooses between an immediate
   * hide and a 500 ms deferred one.
   */
  public static final <T> ObservableTransformer singleModeThread(final Scheduler subscribeThread, final Scheduler unSubscribeThread, final Scheduler observeThread, final IBaseView iBaseView, final boolean delayHide) {
    if (PatchProxy.isSupport(new Object[]{subscribeThread, unSubscribeThread, observeThread, iBaseView, new Byte(delayHide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9ef92878843fb0606e8427efd1411213", 4611686018427387904L)) {
      return (ObservableTransformer) PatchProxy.accessDispatch(new Object[]{subscribeThread, unSubscribeThread, observeThread, iBaseView, new Byte(delayHide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9ef92878843fb0606e8427efd1411213");
    }
    return new ObservableTransformer() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public ObservableSource apply(Observable upstream) {
        if (PatchProxy.isSupport(new Object[]{upstream}, this, changeQuickRedirect, false, "f25ea76932fdb339910e115e6905ae21", 4611686018427387904L)) {
          return (ObservableSource) PatchProxy.accessDispatch(new Object[]{upstream}, this, changeQuickRedirect, false, "f25ea76932fdb339910e115e6905ae21");
        }
        // onErrorResumeNext comes first so HttpResponseFunc handles upstream errors before
        // anything else; retry(1) then resubscribes once if an error still comes through, so a
        // failing upstream is subscribed at most twice before doOnError sees the error. The
        // observeOn after each side-effect operator keeps every later stage on observeThread.
        return upstream.onErrorResumeNext(new NetExceptionHandler.HttpResponseFunc())
                .retry(1)
                .subscribeOn(subscribeThread)
                .unsubscribeOn(unSubscribeThread)
                .observeOn(observeThread)
                .doOnSubscribe(new Consumer<Disposable>() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Disposable disposable) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{disposable}, this, changeQuickRedirect, false, "2f019b4e7a9a1b220a1aa5e790bea5d2", 4611686018427387904L)) {
                      PatchProxy.accessDispatch(new Object[]{disposable}, this, changeQuickRedirect, false, "2f019b4e7a9a1b220a1aa5e790bea5d2");
                      return;
                    }
                    //显示弹窗
                    if(iBaseView!=null) {
                      // Runs when the returned Observable is subscribed, ahead of any item, so the
                      // progress shown here is later hidden by the doOnError or doOnNext handler
                      // below.
                      iBaseView.showProgress();
                    }
                  }
                })
                .observeOn(observeThread)
                .doOnError(new Consumer<Throwable>() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "eb45978f0fdc01ee27baad791492f5e6", 4611686018427387904L)) {
                      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "eb45978f0fdc01ee27baad791492f5e6");
                      return;
                    }
                    // Hides the progress on failure, only for an error that remains after
                    // onErrorResumeNext and the single retry.
                    hideProgress(iBaseView, delayHide);
                  }
                })
                .observeOn(observeThread)
                .doOnNext(new Consumer() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Object item) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "6d3dfade319f0569711f09768dca5eff", 4611686018427387904L)) {
                      PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "6d3dfade319f0569711f09768dca5eff");
                      return;
                    }
                    // Called once per emitted item, so an upstream that emits three items makes
                    // three hideProgress calls; with delayHide true that posts three separate
                    // delayed hides.
                    hideProgress(iBaseView, delayHide);
                  }
                })
                .observeOn(observeThread);
      }
    };
  }


  /**
   * Uses Schedulers.io() for subscription and disposal and the Android main thread for results;
   * with no view to update, its three callbacks are empty and the chain only applies error
   * handling, the retry and the threading.
   */
  public static final <T> ObservableTransformer singleModeThread() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6f2d839ed53e38d972c0d97b7b4d414e", 4611686018427387904L)) {
      return (ObservableTransformer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6f2d839ed53e38d972c0d97b7b4d414e");
    }
    return new ObservableTransformer() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public ObservableSource apply(Observable upstream) {
        if (PatchProxy.isSupport(new Object[]{upstream}, this, changeQuickRedirect, false, "a8b258a784474ef3f7b2868554d32570", 4611686018427387904L)) {
          return (ObservableSource) PatchProxy.accessDispatch(new Object[]{upstream}, this, changeQuickRedirect, false, "a8b258a784474ef3f7b2868554d32570");
        }
        return upstream.onErrorResumeNext(new NetExceptionHandler.HttpResponseFunc())
                .retry(1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Disposable disposable) throws Exception {
                  }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                  }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Object item) throws Exception {
                  }
                })
                .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  /**
   * Same chain as the five-argument overload with subscribe and dispose on Schedulers.io(),
   * results on the main thread, and delayHide fixed to true, so every hide here is deferred by 500
   * ms.
   */
  public static final <T> ObservableTransformer singleModeThread(final IBaseView iBaseView) {
    if (PatchProxy.isSupport(new Object[]{iBaseView}, null, changeQuickRedirect, true, "8df999344c68f2e0a3eb509e6a9c4cbd", 4611686018427387904L)) {
      return (ObservableTransformer) PatchProxy.accessDispatch(new Object[]{iBaseView}, null, changeQuickRedirect, true, "8df999344c68f2e0a3eb509e6a9c4cbd");
    }
    return new ObservableTransformer() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public ObservableSource apply(Observable upstream) {
        if (PatchProxy.isSupport(new Object[]{upstream}, this, changeQuickRedirect, false, "296a2e49c56a31dfe2c084e522c2c378", 4611686018427387904L)) {
          return (ObservableSource) PatchProxy.accessDispatch(new Object[]{upstream}, this, changeQuickRedirect, false, "296a2e49c56a31dfe2c084e522c2c378");
        }
        return upstream.onErrorResumeNext(new NetExceptionHandler.HttpResponseFunc())
                .retry(1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Disposable disposable) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{disposable}, this, changeQuickRedirect, false, "8d295a7463879ceb0e35da837affca3e", 4611686018427387904L)) {
                      PatchProxy.accessDispatch(new Object[]{disposable}, this, changeQuickRedirect, false, "8d295a7463879ceb0e35da837affca3e");
                      return;
                    }
                    //显示弹窗
                    if(iBaseView!=null) {
                      iBaseView.showProgress();
                    }
                  }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "9c893384322677d507c7252e3a20941e", 4611686018427387904L)) {
                      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "9c893384322677d507c7252e3a20941e");
                      return;
                    }
                    hideProgress(iBaseView, true);
                  }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer() {
                  public static ChangeQuickRedirect changeQuickRedirect;
                  @Override
                  public void accept(Object item) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d4f57c9116e6c0350b9fe8674425e1d0", 4611686018427387904L)) {
                      PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d4f57c9116e6c0350b9fe8674425e1d0");
                      return;
                    }
                    hideProgress(iBaseView, true);
                  }
                })
                .observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  /**
   * Does nothing for a null view; otherwise delayHide false hides on the calling thread right
   * away, and true defers the hide to the main thread.
   */
  private static void hideProgress(final IBaseView iBaseView, final boolean delayHide) {
    if (PatchProxy.isSupport(new Object[]{iBaseView, new Byte(delayHide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "1b5317a2a99863b7ad8e310ff73a5556", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{iBaseView, new Byte(delayHide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "1b5317a2a99863b7ad8e310ff73a5556");
      return;
    }
    //隐藏弹窗
    if (iBaseView == null) {
      return;
    }
    if (!delayHide) {
      iBaseView.hideProgress();
      return;
    }
    // Posting through a Handler on the main Looper puts the deferred hide on the main thread even
    // when the caller is on another scheduler; 500 is the delay in milliseconds.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "539168c593dfe7013382fa12b16dae1a", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "539168c593dfe7013382fa12b16dae1a");
          return;
        }
        // The hide runs after the stream callback has returned, so an exception from hideProgress
        // is caught and printed here rather than thrown on the main looper.
        try {
          iBaseView.hideProgress();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, 500);
  }
}
