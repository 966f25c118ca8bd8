package cn.welravia.sqxxh.resp;

/**
 * 重点人群开单选择机构信息
 *
 */
public class ZdrqResp extends BaseResponse {
}
