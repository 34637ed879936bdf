/*
 * Binds the screen to a remote service. onBindService or bindServiceConnection binds with this
 * activity as the connection. onServiceConnected wraps the binder as a RemoteService proxy, and a
 * disconnect clears it. onDestroy unbinds after the base teardown.
 */
package app.ui.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import core.RemoteService;
import player.AudioFocusUtils;
import service.ServicePresenter;

/**
* <div>BaseServiceActivity</div>
* <p>这个会绑定服务</p>
*/
public abstract class BaseServiceActivity<T extends ServicePresenter> extends BaseActivity<T>
        implements ServiceConnection{

    /**
     * Null until connected and again after a disconnect, so callers must check it before use.
     */
    public RemoteService remoteService;

    public AudioFocusUtils.ServiceBinding serviceBinding;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        remoteService = RemoteService.RemoteServiceStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        remoteService = null;
    }

    @Override
    public void onBindService() {
        // Stores the binding token that onDestroy later passes to unbindFromService.
        serviceBinding = AudioFocusUtils.bindToService(this,this);
    }

    //tip（describe：绑定服务）
    public void bindServiceConnection(){
        serviceBinding = AudioFocusUtils.bindToService(this,this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after unbinding means a second pass finds null and does not unbind
        // again.
        AudioFocusUtils.ServiceBinding serviceBinding = this.serviceBinding;
        if (serviceBinding != null) {
            AudioFocusUtils.unbindFromService(serviceBinding);
            this.serviceBinding = null;
        }
    }

}
