/*
 * Binds user feedback entries into rows, each with a question, an optional reply and their times,
 * where long text collapses to about three lines with a toggle. convert hides both toggles and
 * then posts the text binding, so setCollapsibleText measures after layout. Expanded state lives
 * in the bean's expansionQ and expansionA flags, so it follows the item when views are recycled.
 * The click listeners flip a flag and then either show the full text or collapse it again through
 * setCollapsibleText.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.SingleClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.zenravio.audio.recording.R;

import util.DateUtils;

public class FeedBackListAdapter extends BaseQuickAdapter<UserFeedbackListBean, BaseViewHolder> {

    public FeedBackListAdapter(@Nullable List<UserFeedbackListBean> data) {
        super(R.layout.item_feedback_list, data);
    }

    //问题处理 初始状态最多显示三行
    private void bindQuestionText(UserFeedbackListBean item, TextView qTextView, LinearLayout moreT1, TextView tvExpandQuestion, ImageView ivExpandQuestion) {
        String text = item.getContent();
        // setCollapsibleText runs first to set the toggle's visibility and label. If the bean is
        // expanded, the full text then replaces the trimmed one.
        setCollapsibleText(text, qTextView, moreT1, tvExpandQuestion, ivExpandQuestion, item.isExpansionQ());
        if (item.isExpansionQ()) {
            qTextView.setText(text);
        }
    }

    //回复处理  初始状态最多显示三行
    private void bindAnswerText(UserFeedbackListBean item, TextView aTextView, LinearLayout moreT2, TextView tvExpandAnswer, ImageView ivExpandAnswer) {
        String text = item.getReply();
        // The reply follows the same order as the question: collapse first, then restore the full
        // reply if expansionA is set.
        setCollapsibleText(text, aTextView, moreT2, tvExpandAnswer, ivExpandAnswer, item.isExpansionA());
        if (item.isExpansionA()) {
            aTextView.setText(text);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserFeedbackListBean item) {
        LinearLayout moreLayoutQ = helper.getView(R.id.ll_more_q);
        LinearLayout moreLayoutA = helper.getView(R.id.ll_more_a);
        TextView qTextView = helper.getView(R.id.tv_q);
        TextView aTextView = helper.getView(R.id.tv_a);
        TextView tvExpandQuestion = helper.getView(R.id.tv_expand_q);
        TextView tvExpandAnswer = helper.getView(R.id.tv_expand_a);
        ImageView ivExpandQuestion = helper.getView(R.id.iv_expand_q);
        ImageView ivExpandAnswer = helper.getView(R.id.iv_expand_a);
        // Both toggles are reset before binding because a recycled row may still show them from a
        // previous item.
        moreLayoutQ.setVisibility(View.GONE);
        moreLayoutA.setVisibility(View.GONE);
        //问题展开收起问题
        qTextView.post(() -> bindQuestionText(item, qTextView, moreLayoutQ, tvExpandQuestion, ivExpandQuestion));
        // Status 2 is the only case that binds the reply text, reply time and reply toggle. Any
        // other status shows placeholder text and hides the reply time.
        if (item.getStatus() == 2) {
            aTextView.setTextColor(Color.parseColor("#222222"));
            helper.setVisible(R.id.tv_a_time, true);
            aTextView.post(() -> bindAnswerText(item, aTextView, moreLayoutA, tvExpandAnswer, ivExpandAnswer));
        } else {
            aTextView.setText("待回复");
            aTextView.setTextColor(Color.parseColor("#FA2222"));
            helper.setVisible(R.id.tv_a_time, false);
        }
        // The 1000L factor makes the product a long, so 1,700,000,000 becomes 1,700,000,000,000
        // without int overflow before formatDate.
        helper.setText(R.id.tv_q_time, DateUtils.formatDate(item.getCreate_time() * 1000L));
        helper.setText(R.id.tv_a_time, DateUtils.formatDate(item.getUpdate_time() * 1000L));
        moreLayoutQ.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Flipping the flag on the bean keeps the expanded state with the item when rows
                // are reused.
                item.setExpansionQ(!item.isExpansionQ());
                if (item.isExpansionQ()) {
                    //展开全部
                    qTextView.setText(item.getContent());
                    tvExpandQuestion.setText("收起");
                    ivExpandQuestion.setImageResource(R.mipmap.item_msg_more_up);
                } else {
                    //收起
                    setCollapsibleText(item.getContent(), qTextView, moreLayoutQ, tvExpandQuestion, ivExpandQuestion, false);
                }

            }
        });
        if (item.getStatus() == 2) {
            // The reply toggle gets a listener only in the status 2 case, matching the reply
            // binding above.
            moreLayoutA.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    item.setExpansionA(!item.isExpansionA());
                    if (item.isExpansionA()) {
                        //展开全部
                        aTextView.setText(item.getReply());
                        tvExpandAnswer.setText("收起");
                        ivExpandAnswer.setImageResource(R.mipmap.item_msg_more_up);
                    } else {
                        //收起
                        setCollapsibleText(item.getReply(), aTextView, moreLayoutA, tvExpandAnswer, ivExpandAnswer, false);
                    }
                }
            });
        }
    }


    /**
     * Treats three view widths as the room for three lines. Text measuring at most three times the
     * TextView width is shown whole and its toggle hidden. For example, a width of 300 px and text
     * of 1200 px gives 300 < 400, so the text collapses. Longer text is cut one character at a
     * time, then shown with an ellipsis. The expand argument only picks the toggle label and icon.
     */
    public void setCollapsibleText(String text, TextView textView, LinearLayout moreLayout, TextView tvExpand, ImageView ivExpand, boolean expand) {
        float sourceTextLength = textView.getPaint().measureText(text);
        int length = textView.getWidth();

        // 判断是否超过三行，根据TextView的宽度和文本长度
        if (length >= sourceTextLength / 3) {
            // 不超过三行，正常展示
            textView.setText(text);
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            sourceTextLength = textView.getPaint().measureText(text);
            float ellipsisTextLength = textView.getPaint().measureText("...");

            // Continuing with a 20 px ellipsis, the loop runs while 900 - w - 80 <= 20, so it
            // stops once the trimmed width w drops below 800.
            while (length * 3 - sourceTextLength - 80 <= ellipsisTextLength) {
                text = text.substring(0, text.length() - 1);
                sourceTextLength = textView.getPaint().measureText(text);
            }

            // 显示省略部分
            textView.setText(text + "...");

            // 根据expand参数设置更多文本
            if (expand) {
                // Labels change only in the long-text branch. Short text leaves tvExpand and
                // ivExpand untouched, hidden inside moreLayout.
                tvExpand.setText("收起");
                ivExpand.setImageResource(R.mipmap.item_msg_more_up);
            } else {
                tvExpand.setText("展开全部");
                ivExpand.setImageResource(R.mipmap.item_msg_more);
            }
        }
    }

}
