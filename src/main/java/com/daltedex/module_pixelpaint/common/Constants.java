/*
 * Shared constants for the painting module: relative paths of the materials files, key names and
 * key templates, server and legal-page URLs, image and unlock type codes, and ad unit ids. Most
 * fields are literal compile-time constants, and reading them does not initialize the class.
 * BASE_PATH and MATRIX_TU_PREFIX are computed from the app context when the class is first
 * initialized. So are all ad ids, since each adds an offset to that prefix. Reading any of these,
 * or the shared ConcurrentHashMap at the end, therefore needs BaseUtil's app context to be set
 * first.
 */
package com.daltedex.module_pixelpaint.common;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_pixelpaint.commercial.ManifestMetaInfoUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Constants {
    /**
     * BASE_PATH joins this name with the external files directory. The relative paths below spell
     * out "materials/" literally instead of reusing this field, so renaming the folder means
     * changing every one of them.
     */
    public static final String MATERIALS_DIR = "materials";
    public static final String DATA_PATH = "materials/data.zip";
    public static final String VERSION_PATH = "materials/material_version.json";
    /**
     * Evaluated once, at class initialization, from the context's external files directory for the
     * null (root) type. The trailing separator lets a caller append a file name directly, so an
     * external dir of /x gives /x/materials/.
     */
    public static final String BASE_PATH = BaseUtil.getAppContext().getExternalFilesDir(null)
            + File.separator + MATERIALS_DIR + File.separator;
    public static final String INIT_JSON_PATH = "materials/material_data_source.json";
    public static final String TABIMAGE_SDCARDPATH = "materials/data/tab_icons/";

    public static final String CHECKIN_INFO = "checkin_info";
    public static final String USER_AGREEMENT_URL = "http://www.app-legal.example/pixelpaint/user_agreement.html";
    public static final String PRIVACY_POLICY_URL = "http://www.app-legal.example/pixelpaint/privacy_policy.html";
    /**
     * These four are String.format templates rather than final keys. Formatting LOTTERY with "abc"
     * gives "abc_LOTTERY", so each substituted value gets its own key.
     */
    public static final String LOTTERY = "%s_LOTTERY";
    public static final String OPEN_APP = "%s_OPEN_APP";
    public static final String SHOW_NOTIFICATION_DATE = "%s_SHOW_NOTIFICATION_DATE";
    public static final String WAKE_COUNT = "%s_WAKE_COUNT";
    public static final String SERVER_HOST = "http://api-server.example/";
    public static final String ALARM_PUSH_ACTION_2 = "pixel.draw.coloring.number.unicorn.art.ACTION_2";
    /**
     * The int product 7*24*60*60 = 604800 is multiplied by the long 1000L, giving 604,800,000 ms,
     * which is one week, as a long.
     */
    public static final long SHOW_RATE_INTERVAL = 7 * 24 * 60 * 60 * 1000L;
    public static final String KEY_SHOW_NOTIFY = "KEY_SHOW_NOTIFY";
    public static final String KEY_NOTICE = "KEY_NOTICE";
    public static final String KEY_TODAY_COMPLATE_PAINT = "KEY_TODAY_COMPLATE_PAINT";
    public static final String KEY_FIRST_OPEN = "KEY_FIRST_OPEN";
    public static final String KEY_CLICK_NOTICE_CLOSE = "KEY_CLICK_NOTICE_CLOSE";
    public static final String KEY_FIRST_START = "KEY_FIRST_START";
    public static final String KEY_SHOW_NOTIFY_CLOSE = "KEY_SHOW_NOTIFY_CLOSE";
    public static final String KEY_CLOSE_START_TIME = "KEY_CLOSE_START_TIME";
    public static final String GUIDE_DETAILS = "GUIDE_DETAILS_190816";
    public static final String GUIDE_HOME = "GUIDE_HOME";
    public static final String FOREGROUND_ACTIVE = "FOREGROUND_ACTIVE";
    public static final int IMAGE_TYPE_AD = 3;
    public static final int IMAGE_TYPE_BANNER = 4;

    /**
     * 图片设置为免费的
     */
    public static final int IMAGE_UNLOCK_TYPE_NORMAL = 0;

    /**
     * 图片设置为广告
     */
    public static final int IMAGE_UNLOCK_TYPE_AD = 1;

    /**
     * 图片设置为订阅
     */
    public static final int IMAGE_UNLOCK_TYPE_SUBSCRIBE = 2;

    public static final String FIRST_SHOW_WUDIPENQIANG = "FIRST_SHOW_WUDIPENQIANG";

    //渠道的上一位
    public static final int MATRIX_TU_PREFIX = ManifestMetaInfoUtil.getTuPrefix(BaseUtil.getAppContext());

    /*
     * The ad unit ids below are MATRIX_TU_PREFIX plus an offset.
     * Offsets are not in numeric order. Check the whole list before adding one, so that no two ids
     * collide.
     */

    /**
     * 导出图片开始画的白屏激励视频
     */
    public static final int AD_FILTER_REWARD_VIDEO_TU = MATRIX_TU_PREFIX + 1;
    /**
     * 数字图外渠道深度图片激励视频组件id
     */
    public static final int AD_REWARD_PROPERTY_TU = MATRIX_TU_PREFIX + 2;
    /**
     * 数字图外渠道深度图片画完了的激励视频组件id
     */
    public static final int AD_DRAW_FINISH_TU = MATRIX_TU_PREFIX + 5;
    /**
     * 数字图外渠道days充值
     */
    public static final int AD_TIME_LIMIT_REWARD = MATRIX_TU_PREFIX + 20;
    /**
     * 兑换领取抽奖次数
     */
    public static final int AD_DOUBLE_AWARD_TU = MATRIX_TU_PREFIX + 21;
    /**
     * 画画过程中激励视频补充工具调用次数解锁视频
     */
    public static final int AD_IN_DRAW_TU_2 = MATRIX_TU_PREFIX + 22;
    /**
     * 画画中超级喷枪气球的激励视频
     */
    public static final int AD_SBML = MATRIX_TU_PREFIX + 23;

    /**
     * The offsets in use are 1, 2, 5, 20–23, 27, 29–35, 37, 41, 70, 79–81, 85–87, 93, 95 and 811.
     * All are distinct.
     */
    public static final int AD_HOMELIST_3_TIME_CLICK = MATRIX_TU_PREFIX + 27;

    public static final int AD_INFOFLOW_TU = MATRIX_TU_PREFIX + 29;
    /**
     * 抽奖刮图兑换皮肤广告位
     */
    public static final int AD_LOTTERY_EXCHANGE_TU = MATRIX_TU_PREFIX + 30;
    /**
     * 转盘抽奖奖项领取后加倍领取激励视频
     */
    public static final int AD_LOTTERY_PRIZE_DIALOG_TU = MATRIX_TU_PREFIX + 31;

    /**
     * Offset 80 sits among the lottery ids, but its numeric neighbours 79 and 81 belong to the
     * drawing icon and shake ads.
     */
    public static final int AD_LOTTERY_VIP_TU = MATRIX_TU_PREFIX + 80;
    /**
     * 分享领取画画奖励广告
     */
    public static final int AD_SHARE_DRAW_TU = MATRIX_TU_PREFIX + 32;
    /**
     * 素材广场素材解锁激励视频
     */
    public static final int AD_FILTER_UNLOCK_STORY_LINE_MATERIAL_TU = MATRIX_TU_PREFIX + 33;

    public static final int AD_DRAWDETAILS_EXIT_STORYLINE = MATRIX_TU_PREFIX + 34;

    public static final int AD_DRAW_BOTTOM_BANNER_TU = MATRIX_TU_PREFIX + 35;
    /**
     * 素材列表切换信息流广告
     */
    public static final int AD_SWITCH_INFO_FLOW_TU = MATRIX_TU_PREFIX + 93;
    /**
     * 内购切换广告均失败后，尝试拉取导出页互动广告兜底
     */
    public static final int AD_BACKUP_INTERACTION_AD = MATRIX_TU_PREFIX + 37;

    /**
     * 素材列表切换自渲染广告
     */
    public static final int AD_DRAW_BOTTOM_BANNER_NATIVE_TU = MATRIX_TU_PREFIX + 41;

    /**
     * 摇一摇广告
     */
    public static final int AD_SHAKE_BUTT_REWARD_TU = MATRIX_TU_PREFIX + 81;
    /**
     * 摇一摇双倍，奖励激励视频
     */
    public static final int AD_SHAKE_BUTT_REWARD_NEW_TU = MATRIX_TU_PREFIX + 95;
    /**
     * 转盘抽奖抽-naga免费icon广告
     */
    public static final int AD_LOTTERY_NAGA_ICON_TU = MATRIX_TU_PREFIX + 85;
    /**
     * 首页-naga免费icon广告
     */
    public static final int AD_HOME_NAGA_ICON_TU = MATRIX_TU_PREFIX + 86;
    /**
     * 画图-naga免费icon广告
     */
    public static final int AD_DRAW_NAGA_ICON_TU = MATRIX_TU_PREFIX + 79;
    /**
     * 首页列表广告
     */
    public static final int AD_HOME_LIST_TU = MATRIX_TU_PREFIX + 811;
    /**
     * 转盘刮图icon广告
     */
    public static final int AD_LOTTERY_PAN_TU = MATRIX_TU_PREFIX + 70;
    /**
     * 自动涂色icon广告
     */
    public static final int AD_AUTO_DRAW_TU = MATRIX_TU_PREFIX + 87;

    /**
     * 存放素材广场信息流广告id
     */
    public static final Map<String, Object> mInfoFlowAdMap = new ConcurrentHashMap<>();
}
