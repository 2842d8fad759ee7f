/*
 * Wires MsgListActivity's views from a root view. It looks up each required view by id and assigns
 * it to the activity's field. It also attaches listeners that call activity methods: debounced
 * clicks on the to-top, new-message, menu, send and keyboard views, plus editor-action,
 * text-change and touch handling on the input box. Views that carry listeners are also kept in
 * private fields, so unbind can detach exactly those listeners after nulling the activity's
 * fields. Each instance supports one unbind, and a second one throws IllegalStateException.
 */
package com.zennomex.messages.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.messages.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;

  private View llToTopMsgView;

  private View rltNewMsgNumView;

  private View edtInputView;

  private TextWatcher edtInputTextWatcher;

  private View ivMenuView;

  private View tvSendView;

  private View ivKeyboardView;

  public MsgListActivity_ViewBinding(MsgListActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the tree, so the layout must contain
    // every id used below.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    target.rcvMsg = Utils.findRequiredViewAsType(source, R.id.rcv_msg, "field 'rcvMsg'", RecyclerView.class);
    // findRequiredView returns a plain View, and castView then checks that it is a LinearLayout
    // before the field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_to_top_msg, "field 'llToTopMsg' and method 'on2TopUnReadMsg'");
    target.llToTopMsg = Utils.castView(view, R.id.ll_to_top_msg, "field 'llToTopMsg'", LinearLayout.class);
    llToTopMsgView = view;
    // A debounced listener filters rapid repeated taps before they reach on2TopUnReadMsg.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on2TopUnReadMsg();
      }
    });
    target.tvNumNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_num_new_msg, "field 'tvNumNewMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlt_new_msg_num, "field 'rltNewMsgNum' and method 'onRltNewMsgNum'");
    target.rltNewMsgNum = Utils.castView(view, R.id.rlt_new_msg_num, "field 'rltNewMsgNum'", RelativeLayout.class);
    rltNewMsgNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRltNewMsgNum();
      }
    });
    target.tvNewMsgNumTip = Utils.findRequiredViewAsType(source, R.id.tv_new_msg_num, "field 'tvNewMsgNumTip'", TextView.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.llBottomInput = Utils.findRequiredViewAsType(source, R.id.ll_bottom_input, "field 'llBottomInput'", LinearLayout.class);
    // The input box gets three listeners, so the view is cast to TextView for the editor-action
    // and text-watcher calls.
    view = Utils.findRequiredView(source, R.id.edt_input, "field 'edtInput', method 'onMsgSendClick', method 'onTextChanged', and method 'onTouchEvent'");
    target.edtInput = Utils.castView(view, R.id.edt_input, "field 'edtInput'", EditText.class);
    edtInputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's boolean is returned unchanged, so onMsgSendClick decides whether the
        // editor action counts as handled.
        return target.onMsgSendClick(p0, p1, p2);
      }
    });
    // Only afterTextChanged does anything here. The watcher is stored in a field because
    // removeTextChangedListener needs this same instance.
    edtInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(edtInputTextWatcher);
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returning true from onTouchEvent consumes the touch, so the activity decides whether the
        // EditText still handles it.
        return target.onTouchEvent(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onMenuClick'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.llMenuContainer = Utils.findRequiredViewAsType(source, R.id.ll_menu_container, "field 'llMenuContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onSendText'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendText(p0);
      }
    });
    // There is no activity field for the keyboard icon; only the view is kept, so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "method 'onKeyboardClick'");
    ivKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail the check above.
    this.target = null;

    target.refresh = null;
    target.headerBar = null;
    target.rcvMsg = null;
    target.llToTopMsg = null;
    target.tvNumNewMsg = null;
    target.rltNewMsgNum = null;
    target.tvNewMsgNumTip = null;
    target.llBottomMenu = null;
    target.llBottomInput = null;
    target.edtInput = null;
    target.ivMenu = null;
    target.llMenuContainer = null;
    target.tvSend = null;

    llToTopMsgView.setOnClickListener(null);
    llToTopMsgView = null;
    rltNewMsgNumView.setOnClickListener(null);
    rltNewMsgNumView = null;
    ((TextView) edtInputView).setOnEditorActionListener(null);
    ((TextView) edtInputView).removeTextChangedListener(edtInputTextWatcher);
    edtInputTextWatcher = null;
    edtInputView.setOnTouchListener(null);
    edtInputView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivKeyboardView.setOnClickListener(null);
    ivKeyboardView = null;
  }
}
