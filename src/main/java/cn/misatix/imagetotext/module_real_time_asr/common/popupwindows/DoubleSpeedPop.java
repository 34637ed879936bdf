/*
 * Bottom-anchored popup that lets the user pick one of six fixed playback speeds, from 0.5x to
 * 2.0x. When the popup library asks for content, onCreateContentView inflates the layout, wires
 * the close button and calls initViews. initViews fills speedList and looks up four views per row
 * from rootView. Tapping a row's container or its text records selectedIndex, passes that index
 * and the matching SpeedOption to the registered OnSpeedSelectListener, and redraws the highlight
 * through updateSelection. Row N in the layout, index N-1 and list position N-1 all mean the same
 * speed, so the three must stay in the same order.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.adapter.DoubleSpeedSelectAdapter;

import popupbean.SpeedOption;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;


public class DoubleSpeedPop extends BasePopupWindow {
    /**
     * Zero-based row of the current choice, 0 to 5. It starts at 0, but the highlight is only
     * drawn when updateSelection runs, which inside this class happens only after a tap while a
     * listener is registered.
     */
    public int selectedIndex = 0;
    /**
     * Inflated content view, set in onCreateContentView. initViews and both animators read it, so
     * it must be assigned before any of them run.
     */
    public View rootView;
    /**
     * Tappable container of each row; tapping it or the row's text selects that row.
     */
    public LinearLayout speedLayout1;
    public LinearLayout speedLayout2;
    public LinearLayout speedLayout3;
    public LinearLayout speedLayout4;
    public LinearLayout speedLayout5;
    public LinearLayout speedLayout6;
    /**
     * Per-row icon pair swapped by updateSelection: the speedCheck icon shows on unselected rows
     * and the speedSelected icon on the chosen one.
     */
    public ImageView speedCheck1;
    public ImageView speedCheck2;
    public ImageView speedCheck3;
    public ImageView speedCheck4;
    public ImageView speedCheck5;
    public ImageView speedCheck6;
    public ImageView speedSelected1;
    public ImageView speedSelected2;
    public ImageView speedSelected3;
    public ImageView speedSelected4;
    public ImageView speedSelected5;
    public ImageView speedSelected6;
    /**
     * Row labels; they also accept taps, and the label of the selected row gets a background and
     * blue text.
     */
    public TextView speedText1;
    public TextView speedText2;
    public TextView speedText3;
    public TextView speedText4;
    public TextView speedText5;
    public TextView speedText6;
    public RecyclerView speedRecycler;
    public DoubleSpeedSelectAdapter speedAdapter;
    /**
     * Six SpeedOptions in row order, rebuilt on every initViews call; the click handlers read it
     * by fixed index.
     */
    private List<SpeedOption> speedList;
    public SpeedOption currentSpeed;
    /**
     * Receiver of selections. While it is null, taps still change selectedIndex, but nothing is
     * notified and the highlight is not redrawn.
     */
    private OnSpeedSelectListener speedListener;
    public Context context;
    /**
     * Gets the zero-based row index and the matching option, for example index 3 with the 1.25x
     * option.
     */
    public interface OnSpeedSelectListener {
        void onSpeedSelected(int position, SpeedOption speedOption);
    }

    /**
     * Only anchors the popup to the bottom; the views are built later in onCreateContentView.
     */
    public DoubleSpeedPop(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
    }


    /**
     * Requires rootView to be inflated, because every findViewById call below goes through it;
     * onCreateContentView calls it right after inflation.
     */
    public final void initViews() {
        // 初始化语速数据
        if (speedList == null) {
            speedList = new ArrayList<>();
        }
        // Clearing before adding keeps exactly six entries if initViews runs more than once, so
        // the fixed indices 0 to 5 used by the handlers stay valid.
        speedList.clear();
        // Label and multiplier per option in ascending order, so position 0 is 0.5x and position 5
        // is 2.0x; the boolean is false for every entry.
        speedList.add(new SpeedOption("0.5x", 0.5f, false));
        speedList.add(new SpeedOption("0.75x", 0.75f, false));
        speedList.add(new SpeedOption("1.0x", 1.0f, false));
        speedList.add(new SpeedOption("1.25x", 1.25f, false));
        speedList.add(new SpeedOption("1.5x", 1.5f, false));
        speedList.add(new SpeedOption("2.0x", 2.0f, false));

        // Row N uses ids li_N for the container, iv_N for the unselected icon, iv_NN for the
        // selected icon and tv_N for the label; all twelve views must exist in the layout, since
        // each row container and label gets a listener below.
        speedLayout1 = rootView.findViewById(R.id.li_1);
        speedCheck1 = rootView.findViewById(R.id.iv_1);
        speedSelected1 = rootView.findViewById(R.id.iv_11);
        speedText1 = rootView.findViewById(R.id.tv_1);

        speedLayout2 = rootView.findViewById(R.id.li_2);
        speedCheck2 = rootView.findViewById(R.id.iv_2);
        speedSelected2 = rootView.findViewById(R.id.iv_22);
        speedText2 = rootView.findViewById(R.id.tv_2);

        speedLayout3 = rootView.findViewById(R.id.li_3);
        speedCheck3 = rootView.findViewById(R.id.iv_3);
        speedSelected3 = rootView.findViewById(R.id.iv_33);
        speedText3 = rootView.findViewById(R.id.tv_3);

        speedLayout4 = rootView.findViewById(R.id.li_4);
        speedCheck4 = rootView.findViewById(R.id.iv_4);
        speedSelected4 = rootView.findViewById(R.id.iv_44);
        speedText4 = rootView.findViewById(R.id.tv_4);

        speedLayout5 = rootView.findViewById(R.id.li_5);
        speedCheck5 = rootView.findViewById(R.id.iv_5);
        speedSelected5 = rootView.findViewById(R.id.iv_55);
        speedText5 = rootView.findViewById(R.id.tv_5);

        speedLayout6 = rootView.findViewById(R.id.li_6);
        speedCheck6 = rootView.findViewById(R.id.iv_6);
        speedSelected6 = rootView.findViewById(R.id.iv_66);
        speedText6 = rootView.findViewById(R.id.tv_6);

        // Each handler stores its row index before notifying, so the listener and updateSelection
        // see the same value. For example, tapping the fourth row sets index 3 and reports
        // speedList.get(3), the 1.25x option.
        speedLayout1.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 0;

                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(0));
                    // The highlight is redrawn after the listener returns, so the listener runs
                    // while the previous row is still shown as selected.
                    updateSelection(selectedIndex);
                }
            }
        });
        speedLayout2.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 1;

                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(1));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedLayout3.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 2;

                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(2));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedLayout4.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 3;

                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(3));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedLayout5.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 4;
                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(4));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedLayout6.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 5;
                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(5));
                    updateSelection(selectedIndex);
                }
            }
        });
        // Label handlers repeat the container handlers above, so a tap on either part of a row
        // gives the same index and option.
        speedText1.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 0;

                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(0));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedText2.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 1;

                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(1));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedText3.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 2;

                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(2));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedText4.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 3;

                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(3));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedText5.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 4;
                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(4));
                    updateSelection(selectedIndex);
                }
            }
        });
        speedText6.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                selectedIndex = 5;
                if (speedListener != null) {
                    speedListener.onSpeedSelected(selectedIndex, speedList.get(5));
                    updateSelection(selectedIndex);
                }
            }
        });

    }

    /**
     * Resets all six rows to the unselected look first and then styles only the chosen one, so
     * exactly one row is highlighted for 0 to 5 and none for any other index. It touches every row
     * view, so initViews must have run. It also overwrites the field, so an outside call moves the
     * selection without notifying the listener.
     */
    public void updateSelection(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        speedCheck1.setVisibility(View.VISIBLE);
        speedSelected1.setVisibility(View.GONE);
        // Resource id 0 removes the label background; unselected labels use the dark gray text
        // color.
        speedText1.setBackgroundResource(0);
        speedText1.setTextColor(Color.parseColor("#262626"));
        speedCheck2.setVisibility(View.VISIBLE);
        speedSelected2.setVisibility(View.GONE);
        speedText2.setBackgroundResource(0);
        speedText2.setTextColor(Color.parseColor("#262626"));
        speedCheck3.setVisibility(View.VISIBLE);
        speedSelected3.setVisibility(View.GONE);
        speedText3.setBackgroundResource(0);
        speedText3.setTextColor(Color.parseColor("#262626"));
        speedCheck4.setVisibility(View.VISIBLE);
        speedSelected4.setVisibility(View.GONE);
        speedText4.setBackgroundResource(0);
        speedText4.setTextColor(Color.parseColor("#262626"));
        speedCheck5.setVisibility(View.VISIBLE);
        speedSelected5.setVisibility(View.GONE);
        speedText5.setBackgroundResource(0);
        speedText5.setTextColor(Color.parseColor("#262626"));
        speedCheck6.setVisibility(View.VISIBLE);
        speedSelected6.setVisibility(View.GONE);
        speedText6.setBackgroundResource(0);
        speedText6.setTextColor(Color.parseColor("#262626"));
        // Chosen row: selected icon shown, plain icon hidden, highlight background applied and
        // blue text.
        switch (selectedIndex) {
            case 0:
                speedSelected1.setVisibility(View.VISIBLE);
                speedCheck1.setVisibility(View.GONE);
                speedText1.setBackgroundResource(R.drawable.bg_ddedff_r10);
                speedText1.setTextColor(Color.parseColor("#2187FF"));

                break;
            case 1:
                speedSelected2.setVisibility(View.VISIBLE);
                speedCheck2.setVisibility(View.GONE);
                speedText2.setBackgroundResource(R.drawable.bg_ddedff_r10);
                speedText2.setTextColor(Color.parseColor("#2187FF"));

                break;
            case 2:
                speedSelected3.setVisibility(View.VISIBLE);
                speedCheck3.setVisibility(View.GONE);
                speedText3.setBackgroundResource(R.drawable.bg_ddedff_r10);
                speedText3.setTextColor(Color.parseColor("#2187FF"));

                break;
            case 3:
                speedSelected4.setVisibility(View.VISIBLE);
                speedCheck4.setVisibility(View.GONE);
                speedText4.setBackgroundResource(R.drawable.bg_ddedff_r10);
                speedText4.setTextColor(Color.parseColor("#2187FF"));

                break;
            case 4:
                speedSelected5.setVisibility(View.VISIBLE);
                speedCheck5.setVisibility(View.GONE);
                speedText5.setBackgroundResource(R.drawable.bg_ddedff_r10);
                speedText5.setTextColor(Color.parseColor("#2187FF"));

                break;
            case 5:
                speedSelected6.setVisibility(View.VISIBLE);
                speedCheck6.setVisibility(View.GONE);
                speedText6.setBackgroundResource(R.drawable.bg_ddedff_r10);
                speedText6.setTextColor(Color.parseColor("#2187FF"));
                break;
        }
    }


    @Override
    public View onCreateContentView() {
        // Inflate first, because initViews and both animators read rootView.
        rootView = createPopupById(R.layout.layout_doublespeed_pop);

        View closeBtn = rootView.findViewById(R.id.iv_dis);
        // The close icon only dismisses; it neither notifies the listener nor changes
        // selectedIndex.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs on every content creation, which rebuilds speedList and reattaches all twelve click
        // handlers.
        initViews();
        return rootView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Show and dismiss animations are built on rootView, so they depend on onCreateContentView
        // having set it.
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

    /**
     * Only one listener is kept. A later call replaces it, and null turns off both notification
     * and the highlight redraw on tap.
     */
    public void setOnItemClickListener(OnSpeedSelectListener listener) {
        this.speedListener = listener;
    }
}
