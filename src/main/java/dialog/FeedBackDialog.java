/*
 * Builds in code a title, a question field of at least three lines, an optional contact field and
 * a submit button. Submit hands both texts, trimmed, to the listener. Empty fields pass as empty
 * strings with no check, and the dialog stays open, so the listener decides whether to close it.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/** Add a feedback: the question and a contact number, then send. */
public class FeedBackDialog extends AppCompatDialog {
    public final EditText questionView;
    public final EditText answerView;
    private OnDialogClickListener listener;

    public FeedBackDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("意见反馈");
        title.setTextColor(0xFF333333);
        title.setTextSize(17);
        box.addView(title);
        questionView = new EditText(context);
        questionView.setHint("请描述您的问题");
        questionView.setMinLines(3);
        box.addView(questionView);
        answerView = new EditText(context);
        answerView.setHint("联系方式（选填）");
        box.addView(answerView);
        Button send = new Button(context);
        send.setText("提交");
        // With no listener set, submit does nothing.
        send.setOnClickListener(v -> {
            if (listener != null) {
                // Trim drops only the ends, so "  slow upload " arrives as "slow upload".
                listener.onSubmit(questionView.getText().toString().trim(), answerView.getText().toString().trim());
            }
        });
        box.addView(send);
        setContentView(box);
    }

    /**
     * The getters return the same public fields, typed as TextView.
     */
    public TextView getQuestionView() {
        return questionView;
    }

    public TextView getAnswerView() {
        return answerView;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onSubmit(String content, String mobile);
    }
}
