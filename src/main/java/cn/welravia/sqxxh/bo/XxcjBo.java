/*
 * Sends the resident information collection screen's requests to one service URL and picks the
 * operation with a flag parameter: 3 deletes the selected rows, 4 fetches one record's detail, and
 * 2 is used for both adding and updating (an update also sends the row id). Each request method
 * shows a progress dialog, builds an HttpRequest, appends the shared parameters through
 * AddPublicParam and runs it as an asynchronous task. The task's onSuccess parses the JSON with
 * Gson and treats status "0" as success. The add and update paths read the form views by id, must
 * pass checkForm first, and upload any chosen photo files with the fields.
 */
package cn.welravia.sqxxh.bo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import cn.welravia.foundation.http.HttpRequest;
import cn.welravia.foundation.http.exception.HttpException;
import cn.welravia.foundation.http.task.AsyncHttpTask;
import cn.welravia.foundation.http.task.AsyncUploadHttpTask;
import cn.welravia.foundation.http.task.DefaultHttpTaskCallBack;
import cn.welravia.foundation.util.AppContextUtil;
import cn.welravia.foundation.util.LogUtil;
import cn.welravia.foundation.util.StringUtils;
import cn.welravia.foundation.util.TipUtils;
import cn.welravia.foundation.widget.DatePicker;
import cn.welravia.foundation.widget.EditBox;
import cn.welravia.foundation.widget.InputField;
import cn.welravia.foundation.widget.SelectGridTree;
import cn.welravia.foundation.widget.SelectOne;
import cn.welravia.foundation.widget.SelectTree;
import cn.welravia.foundation.widget.pageView.bo.BasePageBo;
import cn.welravia.sqxxh.ServiceUrlConfig;
import cn.welravia.sqxxh.adapter.Xxcj_lv_adpter;
import cn.welravia.sqxxh.mgr.AddPublicParam;
import cn.welravia.sqxxh.mgr.DataMgr;
import cn.welravia.sqxxh.resp.BaseResponse;
import cn.welravia.sqxxh.resp.XxcjDetailResp;
import cn.welravia.sqxxh.resp.Xxcj_data;
import cn.welravia.sqxxh.zz.R;
import cn.welravia.sqxxh.zz.XxcjActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 信息采集实际的业务处理，涉及与服务器连接，请求服务器请求，接收结果，转化为对应的javabean
 *
 */
public class XxcjBo extends BaseBo {


    /**
     * The activity passed here is handed to the base class, and the methods below use it for every
     * dialog, toast, stored value and screen start.
     */
    public XxcjBo(Activity mActivity) {
        super(mActivity);
    }


    /**
     * 删除选中信息
     *
     * @param adapter
     * @param bo
     */
    public void delDataByIds(final Xxcj_lv_adpter adapter, final BasePageBo<Xxcj_data> bo) {
        // The dialog opens before the request is built and closes only at the end of onSuccess
        // below.
        TipUtils.showProgressDialog(mActivity, "正在删除");
        final HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_XXCJ);
        // The ids are read from the adapter now, when the request is built, while the objects to
        // remove are read from it again later, inside the success callback.
        request.addParam("del_ids", adapter.getIdsList());
        request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
        request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
        request.addParam("flag", "3");//删除
        AddPublicParam.addParam(request, mActivity);

        AsyncHttpTask task = new AsyncHttpTask(request, new DefaultHttpTaskCallBack(mActivity) {
            @Override
            public void onSuccess(String json) {
                // The anonymous TypeToken subclass captures the target type for Gson; for the
                // non-generic BaseResponse this is the same as passing its class.
                Type type = new TypeToken<BaseResponse>() {
                }.getType();
                Gson gson = new Gson();
                BaseResponse resp = gson.fromJson(json, type);

                // Any status other than "0" counts as a failure, and the server's description is
                // shown as a toast. Gson returns null for empty input, which is why resp is
                // checked before its status is read.
                if (resp != null && "0".equals(resp.getStatus())) {
                    // The deleted rows are taken out of the paging object's shared list first,
                    // then the adapter's selection is cleared and the list view is redrawn, so the
                    // screen matches the server without being reloaded.
                    bo.dataList.removeAll(adapter.getDelObjs());
                    adapter.clearObjs();
                    adapter.notifyDataSetChanged();

                    TipUtils.showToast(mActivity, "删除成功");

                } else {
                    TipUtils.showToast(mActivity, resp.getDesc());
                }

                // Closes the dialog opened before the request, in both the success and the failure
                // branch.
                TipUtils.hideProgressDialog();
            }
        });
        task.execute();
    }


    /**
     * Fetches one record by its id with flag 4 and passes the parsed result to back.setData. This
     * happens in the task callback, so the caller gets the data later rather than when this method
     * returns, and only when the status is "0"; otherwise a toast shows the server's description.
     */
    public void getDetailById(final String id, final IBack back) {
        TipUtils.showProgressDialog(mActivity, "正在取得详细资料");
        final HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_XXCJ);

        request.addParam("ciRsId", id);
        request.addParam("flag", "4");//详情
        AddPublicParam.addParam(request, mActivity);

        AsyncHttpTask task = new AsyncHttpTask(request, new DefaultHttpTaskCallBack(mActivity) {
            @Override
            public void onSuccess(String json) {
                Type type = new TypeToken<XxcjDetailResp>() {
                }.getType();
                Gson gson = new Gson();
                XxcjDetailResp resp = gson.fromJson(json, type);

                if (resp != null && "0".equals(resp.getStatus())) {
                    // The caller receives only the result object, not the response wrapper.
                    back.setData(resp.getResult());
                } else {
                    TipUtils.showToast(mActivity, resp.getDesc());
                }

                TipUtils.hideProgressDialog();
            }
        });
        task.execute();
    }


    /**
     * Submits a new resident record. It validates the form, copies every form field into the
     * request, adds the grid, organisation and building ids, attaches the photos in fileMap and
     * uploads everything in one request.
     */
    public void addResidentInfo(Map<String, File> fileMap) {
        // Validation runs first, so an invalid form sends no request and shows no dialog;
        // checkForm has already shown the reason as a toast.
        if (!checkForm())
            return;

        // Each lookup is cast to the widget type the code expects for that id, so a layout that
        // uses a different widget for one of these ids fails here with a ClassCastException.
        InputField name =  (InputField) findViewById(R.id.name);
        SelectOne gender =  (SelectOne) findViewById(R.id.gender);
        InputField ethnic =  (InputField) findViewById(R.id.ethnic);
        InputField residentBirthplace =  (InputField) findViewById(R.id.residentBirthplace);
        InputField residentPolitics =  (InputField) findViewById(R.id.residentPolitics);
        SelectOne isTemporaryResidence =  (SelectOne) findViewById(R.id.isTemporaryResidence);
        InputField familySn =  (InputField) findViewById(R.id.familySn);
        SelectOne houseReside =  (SelectOne) findViewById(R.id.houseReside);
        SelectOne houseSource =  (SelectOne) findViewById(R.id.houseSource);
        InputField identityCard =  (InputField) findViewById(R.id.identityCard);
        SelectOne education =  (SelectOne) findViewById(R.id.education);
        DatePicker birthdayStr =  (DatePicker) findViewById(R.id.birthdayStr);
        InputField familyAddress =  (InputField) findViewById(R.id.familyAddress);
        InputField holderRelation =  (InputField) findViewById(R.id.holderRelation);
        SelectOne marriage =  (SelectOne) findViewById(R.id.marriage);
        InputField residentMobile =  (InputField) findViewById(R.id.residentMobile);
        InputField phone =  (InputField) findViewById(R.id.phone);
        InputField department =  (InputField) findViewById(R.id.department);
        InputField career =  (InputField) findViewById(R.id.career);
        InputField ophoneNum =  (InputField) findViewById(R.id.ophoneNum);
        InputField residentNationality =  (InputField) findViewById(R.id.residentNationality);
        SelectOne isAccess =  (SelectOne) findViewById(R.id.isAccess);
        SelectOne socialSecurity =  (SelectOne) findViewById(R.id.socialSecurity);
        InputField socialSecuritySubsidy =  (InputField) findViewById(R.id.socialSecuritySubsidy);
        InputField remark =  (InputField) findViewById(R.id.remark);
        SelectOne iType =  (SelectOne) findViewById(R.id.iType);
        InputField residence =  (InputField) findViewById(R.id.residence);
        InputField residenceAddr =  (InputField) findViewById(R.id.residenceAddr);
        InputField idRsCar =  (InputField) findViewById(R.id.idRsCar);
        InputField rcSn =  (InputField) findViewById(R.id.rcSn);
        InputField rcCard =  (InputField) findViewById(R.id.rcCard);
        InputField rcUserName =  (InputField) findViewById(R.id.rcUserName);
        InputField rcUserType =  (InputField) findViewById(R.id.rcUserType);
        InputField rcOwnerName =  (InputField) findViewById(R.id.rcOwnerName);
        InputField rcType =  (InputField) findViewById(R.id.rcType);
        InputField rcCarPrice =  (InputField) findViewById(R.id.rcCarPrice);


        //信息采集json字段填充
        final HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_XXCJ);
        // Each parameter name matches its view id, except for birthdayStr, which reads getDate,
        // and rcAddress further down.
        request.addParam("name", name.getValue());
        request.addParam("gender", gender.getValue());
        request.addParam("ethnic", ethnic.getValue());
        request.addParam("residentBirthplace", residentBirthplace.getValue());
        request.addParam("residentPolitics", residentPolitics.getValue());
        request.addParam("isTemporaryResidence", isTemporaryResidence.getValue());
        request.addParam("familySn", familySn.getValue());
        request.addParam("houseReside", houseReside.getValue());
        request.addParam("houseSource", houseSource.getValue());
        request.addParam("identityCard", identityCard.getValue());
        request.addParam("education", education.getValue());
        // The date picker exposes its value through getDate rather than getValue.
        request.addParam("birthdayStr", birthdayStr.getDate());
        request.addParam("familyAddress", familyAddress.getValue());
        request.addParam("holderRelation", holderRelation.getValue());
        request.addParam("marriage", marriage.getValue());
        request.addParam("residentMobile", residentMobile.getValue());
        request.addParam("phone", phone.getValue());
        request.addParam("department", department.getValue());
        request.addParam("career", career.getValue());
        request.addParam("ophoneNum", ophoneNum.getValue());
        request.addParam("residentNationality", residentNationality.getValue());
        request.addParam("isAccess", isAccess.getValue());
        request.addParam("socialSecurity", socialSecurity.getValue());
        request.addParam("socialSecuritySubsidy", socialSecuritySubsidy.getValue());
        request.addParam("remark", remark.getValue());
        request.addParam("iType", iType.getValue());
        request.addParam("residence", residence.getValue());
        request.addParam("residenceAddr", residenceAddr.getValue());
        request.addParam("idRsCar", idRsCar.getValue());
        request.addParam("rcSn", rcSn.getValue());
        request.addParam("rcCard", rcCard.getValue());
        request.addParam("rcUserName", rcUserName.getValue());
        request.addParam("residenceAddr", residenceAddr.getValue());
        request.addParam("rcUserType", rcUserType.getValue());
        // rcAddress takes the family address field's value; no separate view is read for it.
        request.addParam("rcAddress", familyAddress.getValue());
        request.addParam("rcOwnerName", rcOwnerName.getValue());
        request.addParam("rcType", rcType.getValue());
        request.addParam("rcCarPrice", rcCarPrice.getValue());


        // These three views hold the location of the record: the organisation tree, the grid tree
        // and the room box.
        SelectTree orgs = (SelectTree) findViewById(R.id.orgType);
        SelectGridTree gridTree = (SelectGridTree) findViewById(R.id.gridCode);
        EditBox room = (EditBox) findViewById(R.id.roomCode);

        // checkForm has already rejected an empty grid value, so subdistrictId is never empty when
        // the request is sent.
        request.addParam("subdistrictId", gridTree.getValue());
        // A null room value becomes "" instead of failing on toString; any other value, for
        // example an editable holding "203", is sent as its string form.
        request.addParam("roomId", room.getEditValue() == null ? "" : room.getEditValue().toString());
        request.addParam("orgId", orgs.getValue());
        // orgId and orgCode come from the same tree: the value goes to orgId and the description
        // to orgCode. checkForm requires the description to be non-empty.
        request.addParam("orgCode", orgs.getDesc());
        // The building id comes from the value stored under "buildingId", not from any view on
        // this form.
        request.addParam("buildingId", AppContextUtil.getValue(mActivity, "buildingId"));

        // Flag 2 is also what updateResidentInfo sends; the add request differs by not carrying an
        // ids parameter.
        request.addParam("flag", "2");//添加
        // The shared parameters are appended after the form fields.
        AddPublicParam.addParam(request, mActivity);

        //获取选择的照片
        request.putFile(fileMap);

        // The dialog opens only after the request is fully built and is closed in every callback
        // path below: success, error status, parse exception and onFail.
        TipUtils.showProgressDialog(mActivity, "正在提交数据");
        // The upload task is used here because the request carries files through putFile.
        AsyncUploadHttpTask task = new AsyncUploadHttpTask(request, new DefaultHttpTaskCallBack(mActivity) {
            @Override
            public void onSuccess(String json) {

                // Parsing is wrapped so that malformed JSON, or any other exception while handling
                // the reply, still closes the dialog and shows a failure toast.
                try {
                    LogUtil.i("json" + json);
                    Type type = new TypeToken<BaseResponse>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseResponse resp = gson.fromJson(json, type);
                    if (resp != null && "0".equals(resp.getStatus())) {
                        TipUtils.showToast(mActivity, "添加成功");
                        // The refresh flag is set before the list screen is started, so it is
                        // already in place when that screen opens.
                        DataMgr.getInstance().setRefreshList(true);
                        // On success the list activity is started and the form stays beneath it;
                        // nothing here finishes the current activity.
                        mActivity.startActivity(new Intent(mActivity, XxcjActivity.class));
                    } else {
                        TipUtils.showToast(mActivity, resp.getDesc());
                    }
                    TipUtils.hideProgressDialog();
                } catch (Exception e) {
                    // The dialog is closed first so the failure toast is not left behind an open
                    // dialog.
                    TipUtils.hideProgressDialog();
                    TipUtils.showToast(mActivity, "添加失败");
                }
            }

            @Override
            public void onFail(HttpException e) {
                // The default failure handling runs first, then this path closes its own dialog
                // and shows a generic failure message.
                super.onFail(e);
                TipUtils.hideProgressDialog();
                TipUtils.showToast(mActivity, "系统异常，添加失败");
            }
        });
        task.execute();

    }

    /**
     * 资料修改时的保存
     *
     * @param oData
     */
    public void updateResidentInfo(Xxcj_data oData, final Map<String, File> fileMap) {
        // Saves an edited record. It builds the same field set as addResidentInfo, plus the row id
        // from oData and the user's org code and username, and uploads the photos in fileMap. The
        // same checkForm validation gates it, so an invalid form sends nothing.
        if (!checkForm())
            return;

        // The same view ids and widget casts as in addResidentInfo and checkForm; a change to the
        // form layout has to be made in all three places.
        InputField name = (InputField) findViewById(R.id.name);
        SelectOne gender = (SelectOne) findViewById(R.id.gender);
        InputField ethnic =(InputField) findViewById(R.id.ethnic);
        InputField residentBirthplace =(InputField) findViewById(R.id.residentBirthplace);
        InputField residentPolitics =(InputField) findViewById(R.id.residentPolitics);
        SelectOne isTemporaryResidence = (SelectOne) findViewById(R.id.isTemporaryResidence);
        InputField familySn =(InputField) findViewById(R.id.familySn);
        SelectOne houseReside =(SelectOne) findViewById(R.id.houseReside);
        SelectOne houseSource =(SelectOne) findViewById(R.id.houseSource);
        InputField identityCard =(InputField) findViewById(R.id.identityCard);
        SelectOne education =(SelectOne) findViewById(R.id.education);
        DatePicker birthdayStr =(DatePicker) findViewById(R.id.birthdayStr);
        InputField familyAddress =(InputField) findViewById(R.id.familyAddress);
        InputField holderRelation =(InputField) findViewById(R.id.holderRelation);
        SelectOne marriage =(SelectOne) findViewById(R.id.marriage);
        InputField residentMobile =(InputField) findViewById(R.id.residentMobile);
        InputField phone =(InputField) findViewById(R.id.phone);
        InputField department =(InputField) findViewById(R.id.department);
        InputField career =(InputField) findViewById(R.id.career);
        InputField ophoneNum =(InputField) findViewById(R.id.ophoneNum);
        InputField residentNationality =(InputField) findViewById(R.id.residentNationality);
        SelectOne isAccess =(SelectOne) findViewById(R.id.isAccess);
        SelectOne socialSecurity =(SelectOne) findViewById(R.id.socialSecurity);
        InputField socialSecuritySubsidy =(InputField) findViewById(R.id.socialSecuritySubsidy);
        InputField remark =(InputField) findViewById(R.id.remark);
        SelectOne iType =(SelectOne) findViewById(R.id.iType);
        InputField residence =(InputField) findViewById(R.id.residence);
        InputField residenceAddr =(InputField) findViewById(R.id.residenceAddr);
        InputField idRsCar =(InputField) findViewById(R.id.idRsCar);
        InputField rcSn =(InputField) findViewById(R.id.rcSn);
        InputField rcCard =(InputField) findViewById(R.id.rcCard);
        InputField rcUserName =(InputField) findViewById(R.id.rcUserName);
        InputField rcUserType =(InputField) findViewById(R.id.rcUserType);
        InputField rcOwnerName = (InputField) findViewById(R.id.rcOwnerName);
        InputField rcType = (InputField) findViewById(R.id.rcType);
        InputField rcCarPrice = (InputField) findViewById(R.id.rcCarPrice);


        //信息采集json字段填充
        final HttpRequest request = new HttpRequest(ServiceUrlConfig.URL_REQUEST_XXCJ);
        // oData supplies only the id; every other value is read from the views, so the views must
        // already show the record being edited.
        request.addParam("ids", oData.getId());//需要修改的行数据
        request.addParam("name", name.getValue());
        request.addParam("gender", gender.getValue());
        request.addParam("ethnic", ethnic.getValue());
        request.addParam("residentBirthplace", residentBirthplace.getValue());
        request.addParam("residentPolitics", residentPolitics.getValue());
        request.addParam("isTemporaryResidence", isTemporaryResidence.getValue());
        request.addParam("familySn", familySn.getValue());
        request.addParam("houseReside", houseReside.getValue());
        request.addParam("houseSource", houseSource.getValue());
        request.addParam("identityCard", identityCard.getValue());
        request.addParam("education", education.getValue());
        request.addParam("birthdayStr", birthdayStr.getDate());
        request.addParam("familyAddress", familyAddress.getValue());
        request.addParam("holderRelation", holderRelation.getValue());
        request.addParam("marriage", marriage.getValue());
        request.addParam("residentMobile", residentMobile.getValue());
        request.addParam("phone", phone.getValue());
        request.addParam("department", department.getValue());
        request.addParam("career", career.getValue());
        request.addParam("ophoneNum", ophoneNum.getValue());
        request.addParam("residentNationality", residentNationality.getValue());
        request.addParam("isAccess", isAccess.getValue());
        request.addParam("socialSecurity", socialSecurity.getValue());
        request.addParam("socialSecuritySubsidy", socialSecuritySubsidy.getValue());
        request.addParam("remark", remark.getValue());
        request.addParam("iType", iType.getValue());
        request.addParam("residence", residence.getValue());
        request.addParam("residenceAddr", residenceAddr.getValue());
        request.addParam("idRsCar", idRsCar.getValue());
        request.addParam("rcSn", rcSn.getValue());
        request.addParam("rcCard", rcCard.getValue());
        request.addParam("rcUserName", rcUserName.getValue());
        request.addParam("residenceAddr", residenceAddr.getValue());
        request.addParam("rcUserType", rcUserType.getValue());
        request.addParam("rcAddress", familyAddress.getValue());
        request.addParam("rcOwnerName", rcOwnerName.getValue());
        request.addParam("rcType", rcType.getValue());
        request.addParam("rcCarPrice", rcCarPrice.getValue());

        /**-------与网格相关的添加参数--------**/
        SelectTree orgs = (SelectTree) findViewById(R.id.orgType);
        SelectGridTree gridTree = (SelectGridTree) findViewById(R.id.gridCode);
        EditBox room = (EditBox) findViewById(R.id.roomCode);

        // Validated as non-empty by checkForm, as in the add path.
        request.addParam("subdistrictId", gridTree
                .getValue());
        request.addParam("roomId", room.getEditValue() == null ? "" : room.getEditValue()
                .toString());
        request.addParam("orgId", orgs.getValue());
        request.addParam("orgCode", orgs.getDesc());
        request.addParam("buildingId", AppContextUtil.getValue(mActivity,
                "buildingId"));
        /**-------与网格相关的添加参数END--------**/

        request.addParam("userOrgCode", AppContextUtil.getValue(mActivity, "orgcode"));
        // Unlike the add path, the update also sends the user's stored org code and username.
        request.addParam("username", AppContextUtil.getValue(mActivity, "username"));
        // The same flag as the add request; the ids parameter sent above is what marks this
        // request as an update of an existing row.
        request.addParam("flag", "2");
        AddPublicParam.addParam(request, mActivity);

        //获取选择的照片
        request.putFile(fileMap);
        fileMap.containsKey("file0");

        TipUtils.showProgressDialog(mActivity, "正在提交数据");
        // Same success handling as the add path: toast, refresh flag, then the list activity is
        // started.
        AsyncUploadHttpTask task = new AsyncUploadHttpTask(request, new DefaultHttpTaskCallBack(mActivity) {
            @Override
            public void onSuccess(String json) {
                Type type = new TypeToken<BaseResponse>() {
                }.getType();
                Gson gson = new Gson();
                BaseResponse resp = gson.fromJson(json, type);
                // Status "0" is the only success value; otherwise the server's description is
                // shown.
                if (resp != null && "0".equals(resp.getStatus())) {
                    TipUtils.showToast(mActivity, "修改成功");
                    // The list screen is flagged to reload so that it shows the edited values.
                    DataMgr.getInstance().setRefreshList(true);
                    mActivity.startActivity(new Intent(mActivity, XxcjActivity.class));

                } else {
                    TipUtils.showToast(mActivity, resp.getDesc());
                }
                TipUtils.hideProgressDialog();
            }
        });
        task.execute();

    }


    /**
     * Validates the form before an add or update and returns false at the first failed rule, after
     * showing that rule's message as a toast. Only one message appears per call, so the user fixes
     * one field at a time, in the order of the checks.
     */
    public boolean checkForm() {
        InputField name =  (InputField) findViewById(R.id.name);
        SelectOne gender =  (SelectOne) findViewById(R.id.gender);
        InputField ethnic =  (InputField) findViewById(R.id.ethnic);
        InputField residentBirthplace =  (InputField) findViewById(R.id.residentBirthplace);
        InputField residentPolitics =  (InputField) findViewById(R.id.residentPolitics);
        SelectOne isTemporaryResidence =  (SelectOne) findViewById(R.id.isTemporaryResidence);
        InputField familySn =  (InputField) findViewById(R.id.familySn);
        SelectOne houseReside =  (SelectOne) findViewById(R.id.houseReside);
        SelectOne houseSource =  (SelectOne) findViewById(R.id.houseSource);
        InputField identityCard =  (InputField) findViewById(R.id.identityCard);
        SelectOne education =  (SelectOne) findViewById(R.id.education);
        DatePicker birthdayStr =  (DatePicker) findViewById(R.id.birthdayStr);
        InputField familyAddress =  (InputField) findViewById(R.id.familyAddress);
        InputField holderRelation =  (InputField) findViewById(R.id.holderRelation);
        SelectOne marriage =  (SelectOne) findViewById(R.id.marriage);
        InputField residentMobile =  (InputField) findViewById(R.id.residentMobile);
        InputField phone =  (InputField) findViewById(R.id.phone);
        InputField department =  (InputField) findViewById(R.id.department);
        InputField career =  (InputField) findViewById(R.id.career);
        InputField ophoneNum =  (InputField) findViewById(R.id.ophoneNum);
        InputField residentNationality =  (InputField) findViewById(R.id.residentNationality);
        SelectOne isAccess =  (SelectOne) findViewById(R.id.isAccess);
        SelectOne socialSecurity =  (SelectOne) findViewById(R.id.socialSecurity);
        InputField socialSecuritySubsidy =  (InputField) findViewById(R.id.socialSecuritySubsidy);
        InputField remark =  (InputField) findViewById(R.id.remark);
        SelectOne iType =  (SelectOne) findViewById(R.id.iType);
        InputField residence =  (InputField) findViewById(R.id.residence);
        InputField residenceAddr =  (InputField) findViewById(R.id.residenceAddr);
        InputField idRsCar =  (InputField) findViewById(R.id.idRsCar);
        InputField rcSn =  (InputField) findViewById(R.id.rcSn);
        InputField rcCard =  (InputField) findViewById(R.id.rcCard);
        InputField rcUserName =  (InputField) findViewById(R.id.rcUserName);
        InputField rcUserType =  (InputField) findViewById(R.id.rcUserType);
        InputField rcOwnerName =  (InputField) findViewById(R.id.rcOwnerName);
        InputField rcType =  (InputField) findViewById(R.id.rcType);
        InputField rcCarPrice =  (InputField) findViewById(R.id.rcCarPrice);

        SelectTree orgs = (SelectTree) findViewById(R.id.orgType);
        SelectGridTree gridTree = (SelectGridTree) findViewById(R.id.gridCode);
        EditBox room = (EditBox) findViewById(R.id.roomCode);

        boolean valid;

        // Order of checks: organisation description, grid value, name, identity card, family
        // address, then the two vehicle number fields and the plate field. For example, a form
        // missing both a name and a grid reports only the grid.
        if (StringUtils.isEmptyOrNull(orgs.getDesc())) {
            TipUtils.showToast(mActivity, "请选择单位（镇/街道）");
            valid = false;
        } else if (StringUtils.isEmptyOrNull(gridTree.getValue())) {
            TipUtils.showToast(mActivity, "请选择所属网格");
            valid = false;
        } else if (StringUtils.isEmptyOrNull(name.getValue())) {
            TipUtils.showToast(mActivity, "姓名不能为空");
            valid = false;
        } else if (StringUtils.isEmptyOrNull(identityCard.getValue())) {
            TipUtils.showToast(mActivity, "身份证不能为空");
            valid = false;
        } else if (StringUtils.isEmptyOrNull(familyAddress.getValue())) {
            TipUtils.showToast(mActivity, "家庭地址不能为空");
            valid = false;
        } else if (isNotDigits(idRsCar.getValue())) {
            TipUtils.showToast(mActivity, "车辆编号只能为数字");
            valid = false;
        } else if (isNotDigits(rcSn.getValue())) {
            TipUtils.showToast(mActivity, "车辆序号只能为数字");
            valid = false;
        } else if (StringUtils.isMobile(rcCard.getValue())) {
            TipUtils.showToast(mActivity, "车牌号码只能为数字");
            valid = false;
        } else {
            valid = true;
        }
        // Every branch assigns valid, and true is reached only when no check fired.
        return valid;
    }


    /**
     * Tells the caller whether the form holds any input worth keeping. It returns false only when
     * all seven listed fields are exactly "", and true as soon as any one of them differs.
     */
    public boolean saveCheck() {
        InputField name =  (InputField) findViewById(R.id.name);
        InputField identityCard =  (InputField) findViewById(R.id.identityCard);
        InputField ethnic =  (InputField) findViewById(R.id.ethnic);
        InputField residentBirthplace =  (InputField) findViewById(R.id.residentBirthplace);
        InputField residentPolitics =  (InputField) findViewById(R.id.residentPolitics);
        InputField career =  (InputField) findViewById(R.id.career);
        InputField department =  (InputField) findViewById(R.id.department);

        // The comparisons are against "", so a field whose getValue returns null is not treated as
        // empty here and makes the method return true.
        if ("".equals(name.getValue()) && "".equals(identityCard.getValue()) && ""
                .equals(ethnic.getValue()) && "".equals(residentBirthplace.getValue())
                && "".equals(residentPolitics.getValue()) && "".equals(career.getValue())
                && "".equals(department.getValue())) {
            return false;
        }
        return true;
    }

    /**
     * True only for a value that is present and non-numeric: "" and null give false, "123" gives
     * false, and "12a" gives true.
     */
    private static boolean isNotDigits(String value) {
        return !StringUtils.isEmptyOrNull(value) && !StringUtils.isNumeric(value);
    }

    /**
     * Callback that getDetailById uses to hand back the parsed detail record, called once per
     * successful request and not called when the status is not "0".
     */
    public interface IBack {
        public void setData(Xxcj_data data);
    }

}
