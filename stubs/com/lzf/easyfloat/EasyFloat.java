// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, served only by JitPack): called
// members only. One floating window at a time, added to the WindowManager as an application
// overlay (needs the draw-over-other-apps permission), draggable when enabled.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public final class EasyFloat {
    private static Builder current;

    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static boolean isShow() {
        return current != null && current.view != null;
    }

    public static void dismiss() {
        Builder b = current;
        current = null;
        if (b != null) {
            b.remove();
        }
    }

    public static final class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private OnFloatCallbacks callbacks;
        private boolean dragEnable = true;
        private int gravity;
        private int offsetX;
        private int offsetY;
        private View view;
        private WindowManager windowManager;
        private boolean widthMatch;
        private boolean heightMatch;

        Builder(Activity activity) {
            this.context = activity.getApplicationContext();
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * The pattern is ignored, so the window stays up whether or not the app is in front, which
         * is what ShowPattern.ALL_TIME asks of EasyFloat.
         */
        public Builder setShowPattern(ShowPattern pattern) {
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        /** The window as wide (and/or as high) as the screen. */
        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        /**
         * The animator is ignored, so the window appears and goes away at once, without the
         * animation EasyFloat plays.
         */
        public Builder setAnimator(DefaultAnimator animator) {
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public void show() {
            dismiss();
            view = LayoutInflater.from(context).inflate(layoutId, null);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = gravity;
            if (widthMatch) lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (heightMatch) lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.x = offsetX;
            lp.y = offsetY;
            // Unlike EasyFloat, which checks for the draw-over-other-apps permission and asks for
            // it first, this stub just tries addView; without the permission the add throws, and
            // createdResult(false, message, null) is the only sign of it.
            try {
                windowManager.addView(view, lp);
            } catch (RuntimeException e) {
                if (callbacks != null) {
                    callbacks.createdResult(false, e.getMessage(), null);
                }
                view = null;
                return;
            }
            current = this;
            if (dragEnable) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    float lastX;
                    float lastY;

                    @Override
                    public boolean onTouch(View v, MotionEvent e) {
                        if (callbacks != null) {
                            callbacks.touchEvent(v, e);
                        }
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            lastX = e.getRawX();
                            lastY = e.getRawY();
                        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                            lp.x -= (int) (e.getRawX() - lastX);
                            lp.y += (int) (e.getRawY() - lastY);
                            lastX = e.getRawX();
                            lastY = e.getRawY();
                            windowManager.updateViewLayout(v, lp);
                            if (callbacks != null) {
                                callbacks.drag(v, e);
                            }
                        } else if (e.getAction() == MotionEvent.ACTION_UP && callbacks != null) {
                            callbacks.dragEnd(v);
                        }
                        return false;
                    }
                });
            }
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }

        void remove() {
            if (view != null) {
                try {
                    windowManager.removeView(view);
                } catch (RuntimeException ignored) {
                    // already gone
                }
                view = null;
                if (callbacks != null) {
                    callbacks.dismiss();
                }
            }
        }
    }
}
