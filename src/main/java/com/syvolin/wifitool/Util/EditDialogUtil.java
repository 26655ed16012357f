/*
 * Builds and shows the app's dialogs: a text input dialog, a confirm dialog and a bottom menu,
 * plus many callback interfaces. One eagerly created singleton holds a single mDialog field; each
 * show method first dismisses any dialog still showing, then creates a new one through
 * LayoutDialogUtil, looks up its views by id, fills them and wires click handlers. Handlers
 * dismiss through the mDialog field before calling back, so results reach the caller after the
 * dialog is gone. Only edit catches exceptions during setup; the other two let them propagate.
 */
package com.syvolin.wifitool.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvolin.wifitool.AD.MyApp;
import com.syvolin.wifitool.R;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 对话框拓展类
 */

public class EditDialogUtil {
    /**
     * The one dialog this helper tracks; it is replaced on every show call and read by the click
     * handlers at click time.
     */
    private Dialog mDialog;
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    /**
     * inputType goes straight to EditText.setInputType, and isSysDialog picks the system dialog
     * builder and overlay window type. The sure button reports non-empty text only, while cancel
     * reports an empty string, so "" from this callback means cancelled.
     */
    public void edit(final Context context, int inputType, String name, String detail, String Hint, String text, final EditMethod method, boolean isSysDialog) {//编辑
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if(isSysDialog){
                mDialog = LayoutDialogUtil.createSysDailog(context, R.layout.dialog_edit_layout);
            }else {
                mDialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_edit_layout);
            }

            final EditText editText = mDialog.findViewById(R.id.editText);
            editText.setInputType(inputType);
            TextView tv_title = mDialog.findViewById(R.id.tv_title);
            TextView tv_detail = mDialog.findViewById(R.id.tv_detail);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
            // String concatenation turns a null name into the text "null"; the same holds for the
            // hint.
            tv_title.setText("" + name);
            if (TextUtils.isEmpty(detail)) {
                tv_detail.setVisibility(View.GONE);
            } else {
                tv_detail.setVisibility(View.VISIBLE);
                tv_detail.setText(detail);
            }
            editText.setHint("" + Hint);
            // The cursor is placed after the last character of the prefilled text, e.g. index 5
            // for "hello".
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                editText.setSelection(text.length());
            }
            // Asks for the keyboard to show when the dialog gains focus, so typing can start at
            // once.
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            if(isSysDialog) {
                // On O and later an app overlay window must use TYPE_APPLICATION_OVERLAY, while
                // older versions use TYPE_SYSTEM_ALERT; both need the overlay permission that
                // CheckUtil.checkOp tests.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            tv_sure.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The keyboard is hidden before dismissing so it doesn't stay open over the
                    // screen beneath.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    mDialog.dismiss();
                    String editStr = editText.getText().toString();
                    // Empty input shows a warning and returns without calling back; the dialog is
                    // already dismissed, so the user must reopen it.
                    if (TextUtils.isEmpty(editStr)) {
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    } else {
                        if (method != null) {
                            method.edit(editStr);
                        }
                    }

                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    mDialog.dismiss();
                    if (method != null) {
                        method.edit("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the entered text from edit, or "" on cancel.
     */
    public interface EditMethod {
        void edit(String editStr);
    }


    /***
     * 确认对话框
     * @param context
     * @param title
     * @param content
     * @param imgRes 为0时不显示图片
     * @param onSureListener
     * @param isSysDialog
     */
    public void sureDialog(Context context, String title, String content, int imgRes, final setOnSureListener onSureListener, boolean isSysDialog) {
        // Same dismiss-then-replace and system-dialog choice as edit, but no overlay window type
        // is set and setup errors are not caught.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (isSysDialog) {
            mDialog = LayoutDialogUtil.createSysDailog(context, R.layout.dialog_sure_normal);
        } else {
            mDialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_sure_normal);
        }
        // Cancelable, so the back key closes the dialog without calling onSureListener.
        mDialog.setCancelable(true);
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        TextView tv_content = mDialog.findViewById(R.id.tv_content);
        ImageView id_img = mDialog.findViewById(R.id.id_img);
        TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
        tv_title.setText(title);
        tv_content.setText(content);
        // imgRes 0 hides the image; any other value is loaded by Glide as a resource id.
        if (imgRes == 0) {
            id_img.setVisibility(View.GONE);
        } else {
            id_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgRes).into(id_img);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (onSureListener != null) {
                    // Always passes true; nothing in this method reports false.
                    onSureListener.sureClick(true);
                }
            }
        });
    }


    /***
     * 底部选择菜单
     * @param context
     * @param menuBeans
     * @param onMenuClickListener
     */
    public void buttomMenuDialog(final Context context, List<MenuBean> menuBeans, final OnMenuClickListener onMenuClickListener, boolean showCancel,boolean isDetailRed) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // showCancel is passed through to createBottomDailog; the cancel view's listener below
        // only dismisses and never calls onMenuClickListener.
        if (showCancel) {
            mDialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_chose_method, true);
        } else {
            mDialog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_chose_method, false);
        }
        ListView listView = mDialog.findViewById(R.id.id_listview);
        TextView tv_cancel = mDialog.findViewById(R.id.id_cancel);
        // More than 9 items get a fixed 500 dp list height, converted by DpUtil, so long menus
        // scroll; e.g. 10 items use 500 dp while 9 wrap their content. A null list throws here,
        // outside any try.
        if (menuBeans.size() > 9) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(context, 500)));
        } else {
            listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        listView.setAdapter(new MenuAdapter(context, menuBeans, onMenuClickListener,isDetailRed));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Receives the 0-based position of the tapped row.
     */
    public interface OnMenuClickListener {
        void click(int position);
    }

    /**
     * One menu row: an image resource id (0 for none), a title, and an optional detail line.
     */
    public static class MenuBean {
        private int img;
        private String name;
        private String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * Inner, not static, so row clicks can dismiss the outer instance's mDialog.
     */
    public class MenuAdapter extends BaseAdapter {
        Context mContext;
        List<MenuBean> mList;
        OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;//detail是否为红色

        public MenuAdapter(Context context, List<MenuBean> list, OnMenuClickListener onMenuClickListener,boolean isDetailRed) {
            this.mContext = context;
            this.mList = list;
            this.mOnMenuClickListener = onMenuClickListener;
            this.mIsDetailRed=isDetailRed;
        }

        @Override
        public int getCount() {
            // Row count is the list size; rows are read from mList by position.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; getView reads the bean itself.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int positon, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is never reused.
            View view = View.inflate(mContext, R.layout.item_bottom_menu, null);
            TextView name = view.findViewById(R.id.id_name);
            TextView detail = view.findViewById(R.id.id_detail);
            ImageView img = view.findViewById(R.id.id_img);
            MenuBean menuBean = mList.get(positon);
            String detil = menuBean.getDetail();
            // An empty or null detail hides the detail line; otherwise mIsDetailRed picks red or
            // gray text.
            if (TextUtils.isEmpty(detil)) {
                detail.setVisibility(View.GONE);
            } else {
                detail.setVisibility(View.VISIBLE);
                detail.setText(detil);
                if(mIsDetailRed){
                    detail.setTextColor(Color.RED);
                }else {
                    detail.setTextColor(Color.GRAY);
                }
            }
            name.setText("" + menuBean.getName());
            int image = menuBean.getImg();
            // Image id 0 hides the icon; Glide loads any other id with the application context,
            // and load errors are caught and printed.
            if (image == 0) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                try {
                    Glide.with(MyApp.getContext()).load(image).into(img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A 40 ms vibration via ClickUtils, then dismiss, then the row's 0-based
                    // position is reported.
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    mDialog.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Callback types for other dialogs; of the interfaces from here on, only setOnSureListener is
     * used by a method of this class.
     */
    public interface EditMethodReply {
        void edit(String toStr, List<String> replyMsgList);
    }

    /*********编辑文字****/
    public interface EditMethodLib {
        void edit(String fun, String name, String phone, String detail);
    }

    /**
     * isSure is true when sent from sureDialog's button.
     */
    public interface setOnSureListener {//sure 和 不sure 用作不同情况
        void sureClick(boolean isSure);
    }

    /**
     * 分享选择
     */
    public interface ShareEditMethod {
        void edit(Set<String> set);
    }

    public interface OnTextListListener {//List<String>
        void result(List<String> list);
    }

    public interface OnTimerListener {//2个时间 Start和End
        void result(String start, String end);
    }

    public interface OnImgListener {//图片
        void edit(String path);
    }

    public interface OnDateListener {//时间
        void result(Date date);
    }

    public interface OnMsgChangeListener {//收信人 和 内容
        void result(String path, String msg);
    }

    public interface OnHTTPChangeListener {//收信人 和 内容
        void result(String path, String msg);
    }

    public interface OnMaxMinListener {//数字 max 和min
        void result(int max, int min);
    }

    public interface OnOffetListener {//偏移 时 和 分
        void result(int hour, int minute);
    }

    public interface OnBiggerListener {//前后偏移小时
        void result(String classify, int yourNum);
    }

    public interface OnEmailChangeListener {//邮箱 地点 邮件内容
        void result(String path, String adress, String content);
    }
}
