package presenter;

import android.view.View;

import api.ApiClient;
import contract.TranslateContract;
import io.reactivex.Observable;
import service.ServicePresenter;
import util.RxSchedulers;

/** Translates through the backend and writes the translation out as .txt or Word .doc. */
public class TranslatePresenter extends ServicePresenter<TranslateContract.View> {

    public void translate(String content, String lang) {
        addSubscribe(ApiClient.getInstance().getApis().translateContent(content, lang)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view == null) return;
                    if (response.getStatus() != 1) {
                        view.showError(response.getMsg());
                        view.showFailure(response.getMsg());
                        return;
                    }
                    if (!"成功".equals(response.getMsg())) {
                        view.showMessage(response.getMsg());
                    }
                    view.showTranslation(response.getData());
                    view.onTranslateSuccess(response.getData());
                }, e -> {
                    if (view != null) {
                        view.showError("翻译失败，请检查网络");
                        view.showFailure("翻译失败，请检查网络");
                    }
                }));
    }

    public void exportDocument(View clicked) {
        if (view != null) view.onExport(clicked);
    }

    public void exportTxt(String dir, String name, String text) {
        export(Observable.fromCallable(() -> SwitchTxtDetailPresenter.writeTxt(dir, name, text)));
    }

    public void exportWord(String dir, String name, String text) {
        export(Observable.fromCallable(() -> SwitchTxtDetailPresenter.writeWord(dir, name, text)));
    }

    private void export(Observable<String> writing) {
        addSubscribe(writing.compose(RxSchedulers.ioToMain())
                .subscribe(path -> {
                    if (view != null) view.showMessage("已导出到" + path);
                }, e -> {
                    if (view != null) view.showError("导出失败");
                }));
    }
}
