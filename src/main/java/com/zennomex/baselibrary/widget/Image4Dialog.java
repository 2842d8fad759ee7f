/*
 * Builds a full-screen dialog with a transparent window background, a top image, a title,
 * scrollable content and two bottom buttons. The Builder stores optional values. build() then
 * creates the dialog, whose constructor inflates the layout and sets up the window, and fills in
 * only the values that were set, so the layout's defaults show for the rest. Each button click
 * passes the dialog to a stored callback, and that callback decides whether to dismiss it.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.StringUtils;

import java.util.function.Consumer;

/**
 * Description：自定义对话框：带一张主图
 */
public class Image4Dialog extends Dialog {

    public Image4Dialog(Context context) {
        super(context);
        setContentView(R.layout.base_dialog_img4);

        TextView textView = findViewById(R.id.rlt_content);
        // Lets the content text scroll inside its own view when it is longer than the space the
        // layout gives it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        Window window = getWindow();
        // A transparent window background lets the layout's own shapes show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View decorView = window.getDecorView();
        // Hides the status and navigation bars while the dialog is up. With the immersive flag
        // they stay hidden until the user swipes in from a screen edge.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Collects optional settings. Every setter returns this same builder, so calls can be chained
     * before build().
     */
    public static class Builder {
        //顶部主图标
        private int mainImgId;
        //正文多种
        private String title;
        private String content;
        //底部左右按钮
        private String leftButton;
        private String rightButton;
        //底部左右按钮点击事件
        private Consumer<Image4Dialog> leftButtonClick;
        private Consumer<Image4Dialog> rightButtonClick;

        public Builder setMainImgRes(int res) {
            this.mainImgId = res;
            return this;
        }

        public Builder setMainTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftButton(String left, Consumer<Image4Dialog> click) {
            this.leftButton = left;
            this.leftButtonClick = click;
            return this;
        }

        public Builder setRightButton(String right, Consumer<Image4Dialog> click) {
            this.rightButton = right;
            this.rightButtonClick = click;
            return this;
        }

        public Image4Dialog build(Context context) {
            Image4Dialog dialog = new Image4Dialog(context);
            ImageView imgView = dialog.findViewById(R.id.lnr_top_img);
            TextView titleView = dialog.findViewById(R.id.rlt_title);
            TextView contentView = dialog.findViewById(R.id.rlt_content);
            TextView leftButtonView = dialog.findViewById(R.id.rlt_leftButton);
            TextView rightButtonView = dialog.findViewById(R.id.rlt_rightButton);

            // Zero is treated as no image, so the layout's default image stays.
            if (mainImgId != 0) {
                imgView.setImageResource(mainImgId);
            }
            // Null or empty texts keep whatever the layout already shows, so each text is
            // optional.
            if (!StringUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (!StringUtils.isEmpty(content)) {
                contentView.setText(content);
            }
            if (!StringUtils.isEmpty(leftButton)) {
                leftButtonView.setText(leftButton);
            }
            if (!StringUtils.isEmpty(rightButton)) {
                rightButtonView.setText(rightButton);
            }

            // The listener reads this builder's callback field at click time, not at build time,
            // so setting a new left callback on the builder later changes an already built dialog.
            // A null callback makes the button do nothing, and nothing here dismisses the dialog.
            leftButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(leftButtonClick != null){
                        leftButtonClick.accept(dialog);
                    }
                }
            });

            rightButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(rightButtonClick != null){
                        rightButtonClick.accept(dialog);
                    }
                }
            });

            return dialog;
        }
    }

}
