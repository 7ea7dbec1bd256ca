/*
 * Shows a form for adding or editing one receiver (name, phone, company), checks it, and sends it
 * to the server as a signed parameter map. The intent sets the mode. The "boolean_add_new" extra
 * hides or shows the delete button, and a serialized ShipperReceiver extra fills the fields and
 * supplies the id used on save or delete. check() must run before uploadReceiverInfo, because it
 * fills the three param fields that the upload reads. A contact picker, opened only after
 * READ_CONTACTS is granted, can fill the name and phone from the device's contacts.
 */
package com.alrorel.driverconsigner.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.ShipperReceiver;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/*
 *  收货人管理 —— 新增/编辑收货人信息
 */
public class ReceiverAddNewActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;

    @BindView(R.id.edit_receiverName)
    EditText editReceiverName;
    @BindView(R.id.img_seePhoneContact)
    ImageView imgSeePhoneContact;
    @BindView(R.id.edit_receiverPhone)
    EditText editReceiverPhone;
    @BindView(R.id.edit_receiverCompany)
    EditText editReceiverCompany;
    @BindView(R.id.btn_deleteReceiver)
    TextView btnDeleteReceiver;

    /**
     * Receiver passed in by the caller for editing; it stays null when no such extra exists, and
     * then saving passes an empty id. deleteReceiver reads its id.
     */
    private ShipperReceiver intentItem;

    /**
     * The three param fields hold trimmed form values captured by check(). uploadReceiverInfo
     * sends these rather than rereading the EditTexts, so the request carries the text as it was
     * when save was tapped.
     */
    private String paramName;
    private String paramPhone;
    private String paramCompanyName;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_receiver_addnew;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("添加收货人");
        txtRightText.setText("保存");
        txtRightText.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme_color_red_mid));
        // Save goes ahead only when check() passes. The progress dialog stays up until the
        // request's success or error callback closes it. An existing receiver's id is passed
        // along; "" is passed when adding.
        txtRightText.setOnClickListener(view -> {
            if (check()) {
                CustomDialog.showProgressDialog(mContext, "正在提交数据");
                ADKSystemUtils.hideKeyboard((Activity) mContext);
                uploadReceiverInfo(intentItem == null ? "" : intentItem.id);
            }
        });
        Intent intent = getIntent();
        // The flag defaults to false, so a caller that omits the extra gets the delete button
        // shown.
        boolean boolean_add_new = intent.getBooleanExtra("boolean_add_new", false);
        if (boolean_add_new) {
            btnDeleteReceiver.setVisibility(View.GONE);
        } else {
            btnDeleteReceiver.setVisibility(View.VISIBLE);
        }
        // The presence of the receiver extra, not the add flag, decides whether intentItem is set
        // and the form is prefilled.
        if (intent.hasExtra("Domain_shipperReceiver")) {
            intentItem = (ShipperReceiver)intent.getSerializableExtra("Domain_shipperReceiver");
            editReceiverName.setText(intentItem.receiver);
            editReceiverPhone.setText(intentItem.phone);
            editReceiverCompany.setText(intentItem.merchant);
        }
    }

    @Override
    protected void initView() {
        // Tapping the contact icon asks for permission first; the picker opens only from the
        // granted branch.
        imgSeePhoneContact.setOnClickListener(view -> requestContactPermission());
        // Deletion needs confirmation. The cancel button has a null listener and only dismisses
        // the dialog, while the delete button shows progress and starts the request.
        btnDeleteReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("是否删除当前收货人信息？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomDialog.showProgressDialog(mContext, "正在删除");
                        deleteReceiver();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    protected void bodyMethod() {


    }

    /**
     * Reads and validates the fields in order, name first and then phone, trimming each. The first
     * empty one shows a toast and returns false, leaving the later fields uncaptured. The company
     * is optional and may end up as "". Example: a name of "  Li " is stored as "Li", and a phone
     * of only spaces trims to "" and fails.
     */
    private boolean check() {
        paramName = editReceiverName.getText().toString().trim();
        if (TextUtils.isEmpty(paramName)) {
            ToastUtil.showShort(mContext, "请填写收货人姓名");
            return false;
        }
        paramPhone = editReceiverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(paramPhone)) {
            ToastUtil.showShort(mContext, "请填写收货人电话");
            return false;
        }
        paramCompanyName = editReceiverCompany.getText().toString().trim();
        return true;
    }

    /**
     * The id is left out when it is null or empty, since TextUtils.isEmpty is true for both. The
     * sign is computed over the map before "sign" itself is put, so every other key must be added
     * first.
     */
    private void uploadReceiverInfo(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("receiver", this.paramName);
        map.put("phone", this.paramPhone);
        map.put("merchant", this.paramCompanyName);
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().uploadReceiverInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A code of 0 counts as success: the dialog closes, a toast shows, and the
                    // screen finishes after 1500 ms. Other codes go to the shared error manager
                    // with the server's message.
                    if (response.code == 0) {
                        CustomDialog.closeProgressDialog();
                        ToastUtil.showShort(mContext, "保存成功");
                        finishDelayed(1500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Deletes the record named by intentItem's id. It is signed the same way as a save: the id is
     * put first, the sign is computed over it, and then the sign is added.
     */
    private void deleteReceiver() {
        Map<String, String> map = new HashMap<>();
        map.put("id", this.intentItem.id);
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().deleteReceiverInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        CustomDialog.closeProgressDialog();
                        ToastUtil.showShort(mContext, "删除成功");
                        finishDelayed(1500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                }, e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    // 请求通信录权限后再访问通信录
    private void requestContactPermission() {
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        // The request emits true only when the permission is granted. The picker is then started
        // with request code 3346, which onActivityResult matches. A refusal shows a dialog that
        // points the user to system settings.
        RxPermissions.getInstance(this).request(permissions).subscribe(aBoolean -> {
            if (aBoolean) { // 已经获得权限
                Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactIntent, 3346);
            } else {
                AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(mContext);
                permissionDialogBuilder.setTitle("权限提示");
                permissionDialogBuilder.setMessage("未获取到通讯录权限，您可以前往设置中，重新打开通讯录权限");
                permissionDialogBuilder.setPositiveButton("我知道了", null);
                permissionDialogBuilder.create().show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's code 3346 with RESULT_OK is handled, so a cancelled pick leaves the
        // fields as they were. Index 0 of the returned array is the name and index 1 is the phone,
        // which stays null when the contact has no number.
        if (requestCode == 3346 && resultCode == RESULT_OK) {
            Uri contactUri = data.getData();
            String[] contactText = getPhoneContacts(contactUri);
            editReceiverName.setText(contactText[0]);
            editReceiverPhone.setText(contactText[1]);
        }
    }

    /**
     * Reads the display name from the first row of the picked URI. It then queries the phone table
     * for rows whose CONTACT_ID equals that row's _ID value and takes the number from the first
     * match. The result is a two-element array of name and number, or null when the first query
     * gives no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // Cursor.getColumnIndex:Returns the zero-based index for the given column name, or -1 if the column doesn't exist
            int name_cloumn_index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // getString(Index)：Returns the value of the requested column as a String.
            String contactName = cursor.getString(name_cloumn_index);
            contact[0] = contactName;
            // CommonDataKinds.Phone 已经封装好的关于电话类的常量
            // Phone.CONTENT_URI 查询的uri
            // Phone.DISPLAY_NAME 联系人显示的名字
            // Phone._ID 联系人ID
            // Phone.NUMBER 联系人的电话号码
            // 这个ID是用来查询电话号码的ID，将Phone.CONTANCT_ID 与ContactsContract.Contacts._ID 记住这种对应关系
            String _id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            // query(uri, projection, where clause, where args, order by)
            // uri:要查询的数据所在的位置
            // projection 搜索栏
            // where clause 搜索条件，可以接通配符，比如：name=?
            // Query executed, return a Cursor over the result set.
            Cursor numCors = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + _id, null, null);
            if (numCors != null) {
                // 联系人可能没有电话号码
                if (numCors.moveToFirst()) {
                    int number_cloumn_index = numCors.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    // Ruturns the value of the requested column as a String
                    String number = numCors.getString(number_cloumn_index);
                    contact[1] = number;
                }
                // The inner cursor is closed whether or not a phone row was found, and the outer
                // one right after it.
                numCors.close();
            }
            cursor.close();
            return contact;
        } else {
            return null;
        }
    }
}
