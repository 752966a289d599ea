/*
 * Inflates a phone dial pad into this layout and turns each key press into a string handed to a
 * KeyPressEvent listener. One shared click handler maps the pressed view's id to "0" to "9", "*"
 * or "#", or to an empty string for the delete key and the dial text. It passes that string along
 * with the dial TextView and the delete Button, and a long press on zero sends "+" by the same
 * route. Nothing is forwarded until setKeyPressEvent has supplied a listener.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.g3android.R;

/**拨号键盘*/
public class SmallKeyBoardLinearLayout extends LinearLayout {
    /**
     * Kept for inflating the key layout in init.
     */
    private Context context;
    KeyPressEvent mKeyPressEvent;
    private ImageButton btnOne;
    private ImageButton btnTwo;
    private ImageButton btnThree;
    private ImageButton btnFour;
    private ImageButton btnFive;
    private ImageButton btnSix;
    private ImageButton btnSeven;
    private ImageButton btnEight;
    private ImageButton btnNine;
    private ImageButton btnClear;
    private ImageButton btnZero;
    private ImageButton btnDot;
    private Button btnDel;
    private TextView dialCall;
    private LinearLayout layoutShowDial;
    public SmallKeyBoardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    /**
     * Called from the constructor; every id looked up here must exist in the inflated layout, or
     * the listener calls below throw NullPointerException.
     */
    private void init() {
        // Inflated with no parent, so the layout's own root params are replaced by full width and
        // content height.
        addView(LayoutInflater.from(context).inflate(R.layout.small_keyboard_linearlayout, null),
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutShowDial = (LinearLayout) findViewById(R.id.small_layout_show_dial);
        btnOne = (ImageButton) findViewById(R.id.btnOne);
        btnTwo = (ImageButton) findViewById(R.id.btnTwo);
        btnThree = (ImageButton) findViewById(R.id.btnThree);
        btnFour = (ImageButton) findViewById(R.id.btnFour);
        btnFive = (ImageButton) findViewById(R.id.btnFive);
        btnSix = (ImageButton) findViewById(R.id.btnSix);
        btnSeven = (ImageButton) findViewById(R.id.btnSeven);
        btnEight = (ImageButton) findViewById(R.id.btnEight);
        btnNine = (ImageButton) findViewById(R.id.btnNine);
        btnClear = (ImageButton) findViewById(R.id.btnClear);
        btnZero = (ImageButton) findViewById(R.id.btnZero);
        btnDot = (ImageButton) findViewById(R.id.btnDot);
        dialCall = (TextView) findViewById(R.id.dialCall);
        btnDel = (Button) findViewById(R.id.btnDel);
        // One listener instance serves every key and tells them apart by view id.
        ButtonOnclick bol = new ButtonOnclick();
        btnOne.setOnClickListener(bol);
        btnTwo.setOnClickListener(bol);
        btnThree.setOnClickListener(bol);
        btnFour.setOnClickListener(bol);
        btnFive.setOnClickListener(bol);
        btnSix.setOnClickListener(bol);
        btnSeven.setOnClickListener(bol);
        btnEight.setOnClickListener(bol);
        btnNine.setOnClickListener(bol);
        btnClear.setOnClickListener(bol);
        btnZero.setOnClickListener(bol);
        btnDot.setOnClickListener(bol);
        dialCall.setOnClickListener(bol);
        //删除键
        btnDel.setOnClickListener(bol);
        //长按删除键不消费事件
        btnDel.setOnLongClickListener
        (
            new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false lets the click still run on release, so a long press on
                    // delete sends the same empty string as a tap.
                    return false;
                }
            }
        );
        //长按零键时,输入+
        btnZero.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String btnNum = "+"; 
                //输入后用接口回调在监听器内正式处理输入 
                if(mKeyPressEvent != null && btnNum != null){
                    mKeyPressEvent.onKeyPress(dialCall, btnDel , btnNum);
                }
                // Returning true consumes the long press, so the release does not also send "0".
                return true;
            }
        });
    }
    /**
     * A null argument is ignored, so once set the listener cannot be cleared this way.
     */
    public void setKeyPressEvent(KeyPressEvent event){
        if(null != event){
            mKeyPressEvent = event;
        }
    }
    /**
     * True only while the dial area and all of its ancestors are visible.
     */
    public boolean isShowingKeyboard(){
        return layoutShowDial.isShown();
    }
    public TextView getDialCall(){
        return dialCall;
    }
    /**键盘按键事件，输入交给监听器处理*/
    public interface KeyPressEvent{
        /**
         * Receives the dial text view, the delete button and the pressed key's string.
         */
        void onKeyPress(TextView showDialCall, Button delCall, String num);
        void onKeyPress(String code);
    }
    class ButtonOnclick implements OnClickListener{
        @Override
        public void onClick(View v) {
            // Stays null for an unknown id, which skips the callback.
            String btnNum = null;
            switch (v.getId()) {
            case R.id.btnOne:
                btnNum = "1";
                break;
            case R.id.btnTwo:
                btnNum = "2";
                break;
            case R.id.btnThree:
                btnNum = "3";
                break;
            case R.id.btnFour:
                btnNum = "4";
                break;
            case R.id.btnFive:
                btnNum = "5";
                break;
            case R.id.btnSix:
                btnNum = "6";
                break;
            case R.id.btnSeven:
                btnNum = "7";
                break;
            case R.id.btnEight:
                btnNum = "8";
                break;
            case R.id.btnNine:
                btnNum = "9";
                break;
            case R.id.btnClear:
                btnNum = "*";
                break;
            case R.id.btnZero:
                btnNum = "0";
                break;
            case R.id.btnDot:
                btnNum = "#";
                break;
            // The delete key and the dial text both send an empty string rather than a digit.
            case R.id.btnDel:
                btnNum = "";
                break;
            case R.id.dialCall:
                btnNum = "";
                break;
            default:
                break;
            }
            //输入后用接口回调在监听器内正式处理输入 
            if(mKeyPressEvent != null && btnNum != null){
                mKeyPressEvent.onKeyPress(dialCall, btnDel , btnNum);
            }
        }
    }
}
