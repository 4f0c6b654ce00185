/*
 * Edits the signed-in member's profile from a four-row list: avatar, nick, password, and province
 * with city. itemClick routes each row to its own flow. The avatar comes back through DialogUtil's
 * chooser in onActivityResult, the nick comes back from DialogUtil's dialog as an EventBus event,
 * and the password and city use dialogs built here. Avatar, nick and identity changes all pass
 * through updateMemberInfo, while the password goes straight to the service. The screen is
 * subscribed to EventBus from onCreate until onDestroy.
 */
package com.android.szss.sswgapplication.module.mine.updatememberinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.UpdateMemberInfoBean;
import com.android.szss.sswgapplication.common.bean.UpdatePasswordBean;
import com.android.szss.sswgapplication.common.bean.UploadFileBean;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.eventbus.EventBusUtil;
import com.android.szss.sswgapplication.common.model.ProvinceModel;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.okhttp.action.UpdateMemberInfoAction;
import com.android.szss.sswgapplication.common.okhttp.action.UploadAvatarAction;
import com.android.szss.sswgapplication.common.util.DialogUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.common.viewholder.UpdateMemberInfoItemViewHolder;
import com.android.szss.sswgapplication.module.join.ChooseCityAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Member info rows: avatar, nick, password and identity (province and city). Each change is sent
 * to the server and, once accepted, kept with MemberInfoUtil.
 */
public class UpdateMemberInfoActivity extends AppCompatActivity implements UpdateMemberInfoItemViewHolder.ItemClickListener {

    private UpdateMemberInfoAdapter mAdapter;

    /**
     * A single action object serves every profile update made from this screen.
     */
    private final UpdateMemberInfoAction mUpdateMemberInfoAction = new UpdateMemberInfoAction();

    public static void runActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UpdateMemberInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.update_member_info);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.activity_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UpdateMemberInfoAdapter();
        mAdapter.setItemOnClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // The order of these rows sets the positions that itemClick reads through getItem.
        List<UpdateMemberInfoItem> list = new ArrayList<>();
        list.add(new UpdateMemberInfoItem(UpdateMemberInfoItem.ItemType.updateIcon));
        list.add(new UpdateMemberInfoItem(UpdateMemberInfoItem.ItemType.updateName));
        list.add(new UpdateMemberInfoItem(UpdateMemberInfoItem.ItemType.updatePassword));
        list.add(new UpdateMemberInfoItem(UpdateMemberInfoItem.ItemType.updateIdentity));
        mAdapter.addData(list);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void itemClick(View view, int position) {
        // Each of the four row types opens its own flow; no row sends anything by itself.
        switch (mAdapter.getItem(position).getType()) {
            case updateIcon:
                DialogUtil.showChooseMemberIconDialog(this);
                break;
            case updateName:
                DialogUtil.showMinePageDialog(this, getString(R.string.update_nickname_message),
                        DialogUtil.TYPE_UPDATE_NICKNAME);
                break;
            case updatePassword:
                showUpdatePasswordDialog();
                break;
            case updateIdentity:
                showChooseCityDialog();
                break;
        }
    }

    /**
     * The picker (album or camera) returns the cropped image; the default icon screen returns its
     * icon copied to a file. Either file is uploaded as the new avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseDefaultMemberIconActivity's back button finishes without a result Intent, so data
        // is null here and nothing is uploaded.
        if (data == null) {
            return;
        }
        String path = null;
        // Both the request code and the result code must match, because the picker reports its
        // items through its own RESULT_CODE_ITEMS rather than RESULT_OK.
        if (requestCode == DialogUtil.REQUEST_CODE_GELLRY_CAMERA && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first picked image is used.
            if (!Utils.isEmpty(items)) {
                path = items.get(0).path;
            }
        } else if (requestCode == DialogUtil.REQUEST_CODE_DEFAULT && resultCode == RESULT_OK) {
            path = data.getStringExtra(ChooseDefaultMemberIconActivity.EXTRA_ICON_PATH);
        }
        // path is still null here when neither branch matched or when the icon copy failed.
        if (!Utils.isEmpty(path)) {
            uploadAvatar(path);
        }
    }

    /**
     * Sends two requests in a row. The file is uploaded first, and the URL the server returns is
     * then saved as the member's head image through updateMemberInfo. Only after both succeed is
     * the icon stored locally, the list redrawn and the icon change posted.
     */
    private void uploadAvatar(String path) {
        new UploadAvatarAction().uploadAvatar(path, new UploadAvatarAction.ActionCallBack() {
            @Override
            public void callBack(UploadFileBean uploadFileBean) {
                // A null bean is treated as a network error. A bean counts as a success only when
                // isSuccess is true and its code equals SUCCESS_CODE; otherwise the server's
                // message is shown.
                if (uploadFileBean == null) {
                    ToastUtil.showNetworkErrorToast();
                } else if (!uploadFileBean.isSuccess() || !SswgClient.SUCCESS_CODE.equals(uploadFileBean.getCode())) {
                    ToastUtil.showShortToast(UpdateMemberInfoActivity.this, uploadFileBean.getMessage());
                } else {
                    // Declared final because the save step runs later, inside the second request's
                    // callback.
                    final String url = uploadFileBean.getData();
                    HashMap<String, String> params = new HashMap<>();
                    params.put(UpdateMemberInfoAction.KEY_HEADIMAGE, url);
                    updateMemberInfo(params, new Runnable() {
                        @Override
                        public void run() {
                            MemberInfoUtil.saveIcon(url);
                            // Rebinds every row after saveIcon, so rows bound from the stored
                            // member info pick up the new icon.
                            mAdapter.notifyDataSetChanged();
                            EventBusUtil.postUpdateUserIconEvent();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends params; onSaved runs only when the server accepted them, else its message is shown.
     */
    private void updateMemberInfo(HashMap<String, String> params, final Runnable onSaved) {
        // A null bean gets the network error toast instead of a server message. onSaved runs
        // before the success toast, so the local saves are done by the time the toast shows.
        mUpdateMemberInfoAction.updateMemberInfo(params, new UpdateMemberInfoAction.ActionCallBack() {
            @Override
            public void callBack(UpdateMemberInfoBean updateMemberInfoBean) {
                if (updateMemberInfoBean == null) {
                    ToastUtil.showNetworkErrorToast();
                } else if (!updateMemberInfoBean.isSuccess()
                        || !SswgClient.SUCCESS_CODE.equals(updateMemberInfoBean.getCode())) {
                    ToastUtil.showShortToast(UpdateMemberInfoActivity.this, updateMemberInfoBean.getMessage());
                } else {
                    onSaved.run();
                    ToastUtil.showShortToast(UpdateMemberInfoActivity.this, getString(R.string.update_success));
                }
            }
        });
    }

    /**
     * The nick dialog has checked the nick already; it only posts it here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem eventBusItem) {
        if (EventBusItem.EVENTNAME_UPDATE_NICK.equals(eventBusItem.getEventName())) {
            // The same nick is both sent and, on success, saved, so the stored nick matches what
            // the server accepted.
            final String nick = eventBusItem.optString(EventBusItem.EVENTKEY_NICK);
            HashMap<String, String> params = new HashMap<>();
            params.put(UpdateMemberInfoAction.KEY_KINGNICK, nick);
            updateMemberInfo(params, new Runnable() {
                @Override
                public void run() {
                    MemberInfoUtil.saveNickName(nick);
                    // The mine list rebinds on update_nick before the nick is saved; this makes it
                    // show the saved one.
                    EventBus.getDefault().post(new EventBusItem(EventBusItem.EVENTNAME_REFRESH_MEMBER_INFO));
                }
            });
        }
    }

    /**
     * Old and new password; the dialog stays open until the server accepts them.
     */
    private void showUpdatePasswordDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.update_password_dialogview, null);
        final EditText oldPassword = view.findViewById(R.id.update_password_old);
        final EditText newPassword = view.findViewById(R.id.update_password_new);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.update_password)
                .setView(view)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
        dialog.show();
        // The dialog is built with null button listeners, and show runs before the positive button
        // is fetched, because getButton returns null until the dialog is shown. This listener
        // replaces the default one, which would dismiss the dialog on every tap.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldValue = oldPassword.getText().toString();
                String newValue = newPassword.getText().toString();
                // Both fields must be non-empty; otherwise a hint toast shows and the dialog stays
                // open. No other check is made on the values here.
                if (Utils.isEmpty(oldValue) || Utils.isEmpty(newValue)) {
                    ToastUtil.showShortToast(UpdateMemberInfoActivity.this, getString(R.string.tip_input_password));
                    return;
                }
                // Unlike the other changes, this skips updateMemberInfo and saves nothing locally.
                SswgClient.getDownloadService().updatePassword(oldValue, newValue).enqueue(new Callback<UpdatePasswordBean>() {
                    @Override
                    public void onResponse(Call<UpdatePasswordBean> call, Response<UpdatePasswordBean> response) {
                        // body is null when the HTTP status is not a success, and that case gets
                        // the same toast as onFailure.
                        UpdatePasswordBean bean = response.body();
                        if (bean == null) {
                            ToastUtil.showNetworkErrorToast();
                        } else if (!bean.isSuccess() || !SswgClient.SUCCESS_CODE.equals(bean.getCode())) {
                            ToastUtil.showShortToast(UpdateMemberInfoActivity.this, bean.getMessage());
                        } else {
                            dialog.dismiss();
                            ToastUtil.showShortToast(UpdateMemberInfoActivity.this, getString(R.string.update_success));
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdatePasswordBean> call, Throwable t) {
                        ToastUtil.showNetworkErrorToast();
                    }
                });
            }
        });
    }

    /**
     * Lists the provinces of the shipped provinces file; a province tap lists its cities and a city
     * tap sends both ids.
     */
    private void showChooseCityDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.choosecity_dialogview, null);
        final TextView title = view.findViewById(R.id.choosecity_dialogview_title);
        RecyclerView recyclerView = view.findViewById(R.id.choosecity_dialogview_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ChooseCityAdapter adapter = new ChooseCityAdapter();
        recyclerView.setAdapter(adapter);
        // When readProvinces catches an IOException it returns an empty list, which leaves the
        // dialog with no rows.
        adapter.addData(readProvinces());
        // Created before the click listener, because the listener dismisses it on the city tap.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        adapter.setChooseCityItemClickEvent(new ChooseCityAdapter.ChooseCityItemClickEvent() {
            // While mProvince is null the list still shows provinces. Once set, it stays set for
            // this dialog, so every later tap is taken as a city.
            private ProvinceModel mProvince;

            @Override
            public void itemClickAction(ProvinceModel provinceModel) {
                if (mProvince == null) {
                    mProvince = provinceModel;
                    title.setText(R.string.choose_city);
                    // Cities are ProvinceModel too, so the same adapter and callback handle both
                    // levels.
                    adapter.clearData();
                    adapter.addData(provinceModel.getCities());
                    return;
                }
                // The dialog closes before the request is sent; if the request fails, only a toast
                // shows and the choice has to be made again.
                dialog.dismiss();
                // Copied into final locals so the save step, which runs after the response, uses
                // this province and city pair.
                final ProvinceModel province = mProvince;
                final ProvinceModel city = provinceModel;
                HashMap<String, String> params = new HashMap<>();
                // Ids are sent as strings; e.g. id 32 is sent as "32".
                params.put(UpdateMemberInfoAction.KEY_PROVINCEID, String.valueOf(province.getId()));
                params.put(UpdateMemberInfoAction.KEY_CITYID, String.valueOf(city.getId()));
                updateMemberInfo(params, new Runnable() {
                    @Override
                    public void run() {
                        MemberInfoUtil.saveProvinceId(province.getId());
                        MemberInfoUtil.saveProvinceName(province.getName());
                        MemberInfoUtil.saveCityId(city.getId());
                        MemberInfoUtil.saveCityName(city.getName());
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Parses the raw provinces resource as UTF-8 JSON into a ProvinceModel list;
     * try-with-resources closes the reader.
     */
    private List<ProvinceModel> readProvinces() {
        try (InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.provinces),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<ProvinceModel>>() {
            }.getType());
        } catch (IOException e) {
            // An IOException yields an empty list rather than ending the dialog.
            return new ArrayList<>();
        }
    }
}
