/*
 * Serializable record of one member's profile, built empty and filled by assigning its mutable
 * fields. Most members only store values, but two read-only views are derived on each read: Name
 * falls back through NickName to a fixed placeholder, and SexStr turns the Sex code into a display
 * label. Defaults are not uniform: some fields start null, some start as empty strings, and a few
 * numeric ones start at 0, -1 or -2.
 */
package com.zendador.db.lib.beans

import android.text.TextUtils
import java.io.Serializable

class VipInfo : Serializable {

    var MobileNo: String? = null

    var RealMobileNo: String? = null

    var selected: Boolean = false

    var Code: String? = null

    var Birthday: String? = null

    var OldCode: String = ""

    var VipId: Long? = null

    var TotalRecord: Int? = 0

    var IsSendCoupon: Boolean = false

    var AppId: String? = ""

    /**
     * 标签列表
     */
    var Tags: List<VIPExt>? = null

    /**
     * 是否退卡
     */
    var IsForbid: Boolean? = null

    var Email: String? = null

    var Exts: List<VIPExt>? = null

    var ZipCode: String? = ""

    /**
     * Id starts at -1L rather than null, unlike VipId, which starts null.
     */
    var Id: Long? = -1L

    var CoupCount: Int? = null

    //绑定的媒体平台
    var BindingPlatform: ArrayList<BindingData>? = null

    var TaobaoNick: String? = ""

    var Address: String? = null

    var Bonus: Int? = null

    /**
     * 微信头像
     */
    var WxHeadImg: String? = null

    /**
     * 选用头像
     */
    var HeadPic: String? = null

    var FaceHead: String? = null

    var Remark: String? = null

    var Grade: String? = null

    var GradeName: String? = null

    var GradeDiscount: String? = null

    var GradeIdName: String? = null

    /**
     * 服务顾问id
     */
    var ServiceSalerId: Int = 0

    /**
     * 服务顾问code
     */
    var ServiceSalerCode: String = ""

    var ServiceSaler: String? = null

    var ServiceChannel: String = ""

    var ServiceChannelId: String = ""

    var RefereeName: String? = null

    var RefereeCode: String? = null

    var NickName: String? = null

    // 姓名为空时依次退回昵称、"未知"
    var Name: String? = null
        get() {
            // TextUtils.isEmpty treats null and "" the same, so the !! cannot throw. For example,
            // Name "" with NickName "Tom" returns "Tom", and both empty returns "未知". A Name of
            // only spaces is not empty and is returned unchanged.
            return if (!TextUtils.isEmpty(field)) field!! else
                if (!TextUtils.isEmpty(NickName)) NickName!! else
                    "未知"
        }

    var RegIsVeeker: Boolean = false


    /**
     * Starts at -1, as does NearlyVisitDay, although the nullable type still admits null.
     */
    var NearlyConsumeDay: Int? = -1


    var NearlyVisitDay: Int? = -1

    var OpenCardPlatform: String = ""

    var RegTime: String = ""

    //本次扫码时间
    var ScanDayStr: String = ""

    var ServiceBindTimeStr: String = ""

    var RegSourceInfo: String = ""

    var RegSalerInfo: String = ""

    var InviteVipInfo: String = ""

    //扫码渠道
    var BindChannelInfo: String = ""

    //扫码服务顾问
    var BindSalerInfo: String = ""

    //绑顾问时间
    var OldBindDate: String = ""

    var QqNo: String? = null

    var WeibNo: String? = null

    var WxNo: String? = null

    var Sex: String? = null

    val SexStr: String
        get() {
            // Only the exact strings "1" and "2" get their own labels; null, "0" or any other
            // value gives "保密".
            return if ("1" == Sex) "先生"
            else if ("2" == Sex)
                "女士"
            else
                "保密"
        }

    var RegChannelId: Int? = null

    var WxOpenId: String = ""

    /**
     * Starts at -2, unlike CallMessageState, which starts at 0.
     */
    var WxSubionsFollow: Int? = -2

    var CallMessageState: Int? = 0

    var RegChannel: String = ""

    var InviteSceneInfo: String = ""

    var InviteShop: String = ""

    var InviteUser: String = ""

    /**
     * 请求人员绑定时间
     */
    var InviteDate: String = ""


}
