package contract;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean;

/** Feedback: the send form, and the history list with its add dialog. */
public interface FeedBackContract {
    interface FeedBackContractView extends IView {
        void onFinish();
    }

    interface FeedBackView extends IView {
        void onLoginChanged();

        void showFeedbackList(List<UserFeedbackListBean> list);
    }
}
