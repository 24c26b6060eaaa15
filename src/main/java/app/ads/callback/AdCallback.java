/*
 * Ad state callback; subclasses implement onComplete and onEvent, and the other hooks default to
 * no-ops.
 */
package app.ads.callback;

/**
 * @description 广告状态回调
 */
public abstract class AdCallback {

    public void onLoad() {
    }

    public void onProgress(int percent) {
    }

    public void onError(int code) {

    }

    public abstract void onComplete();

    public abstract void onEvent(Object entity, int... type);

    public void onClose() {
    }
}
