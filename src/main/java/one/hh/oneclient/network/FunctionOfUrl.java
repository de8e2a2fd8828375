/*
 * Maps each request kind in the nested Function enum to the full URL to contact, and getURL is a
 * pure lookup with no network access. Most URLs join a fixed relative path to a base address,
 * which is read once from the oneclient.server system property, with a built-in default, when the
 * class is initialised. The two weibo sharing kinds bypass that base and read their own system
 * properties, each with a default, on every call.
 */
package one.hh.oneclient.network;

/**
 * 根据不同的请求需要返回各个请求对应的url
 */
public class FunctionOfUrl {

    /** 请求url的基地址 */
    private static final String BASEIPADDRESS = System.getProperty("oneclient.server", "http://api.server.example:7001/OneForWeb/");

    /******** 请求网络方式 =================================================================================== */
    public enum Function {
        /** 首页一的数据 */
        ONEHOME_1,
        /** 首页二的数据 */
        ONEHOME_2,
        /** 内容页的数据，包括点赞数，以及是否点赞了 */
        ONECONTENT,
        /** 问答页的数据 */
        ONEQUESTION,
        /** 广告的数据 */
        ONEAD,
        /** app当前的版本号 */
        APPVERSION,
        /** 意见反馈界面 */
        FEEDBACK,
        /** 使用统计信息的界面 */
        STATISTICS,
        /** 活动 */
        ACTIVE,
        /** 阅读点赞 */
        LAUD,
        /** 内容页30日点赞 */
        CONTENTTHIRTYLAUD,
        /** 问答页30日点赞 */
        QUESTIONTTHIRTYLAUD,
        /** 推荐app的详情 */
        DETAILSAPP,
        /** 获取首页最新两个文章的日期 */
        MOBILEDISPDAYS,
        /** 获取欢迎页数据 */
        WELCOMEADINFO,
        /** 获取页面总页数以及广告位索引 */
        ALLPAGERNUMBERANDADINDEX,
        /** 获取所有广告信息 */
        ALLAD,
        /** 通过浏览页码获取阅读内容 */
        GETCONPAGEARTICLEBYINDEX,
        /** 通过浏览页码获取首页内容 */
        GETHOMEPAGEARTICLEBYINDEX,
        /** 通过浏览页码获取问答内容 */
        GETQUSPAGEARTICLEBYINDEX,
        /** 获取版权内容以及版权内容更新时间 */
        GETCOPYRIGHTCONTENT,
        /** 新浪微博账号绑定，或取绑定的uid */
        SINABIND,
        /** 获取并返回格言以及是否已支持服务 */
        GETMAXIM,
        /** 获取并返回广告商信息 */
        GETADVERTISERAD,
        /** 获取获取回答列表 */
        GETANSWERLIST,
        /** 获取发送反馈信息 */
        SENDQUESLEVMSG,
        /** 返回问题和回答的点赞数*/
        LAUDQUESANSWER,
        /** 返回用户点击收藏行为 */
        CLICKSTOW,
        /** 返回某些特定页面的点赞数(首页，阅读页，问答页) */
        GETALLPAGELAUDNUMBER,
        /** 返回用户分享行为统计 */
        SHARETYPECOUNTSTATISTICS,
        /** 从服务器获取用户收藏列表 */
        GET_SERVICE_STOW_DATA,
        /** 往服务器获取用户某文章是否收藏状态 */
        GET_STOW_APPOINT_DATA,

        // ============第三方字段
        /** 新浪微博分享 */
        SINALONGWEIBOSHARE,
        /** 腾讯微博分享 */
        TENCENTWEIBOSHARE,

        /** 文章阅读统计分享 */
        ARTICLE_READ_STATISTICS,
    }

    /**
     * Returns the URL for one request kind by switching over the constant. Every constant declared
     * now has a case, so all of them get a non-empty string. Passing null throws
     * NullPointerException, because a switch on an enum dereferences its argument.
     */
    public static String getURL(Function function) {
        // This stays empty only for a constant added to Function without a matching case below, so
        // each new constant needs its own case or callers get an empty URL.
        String url = "";
        switch (function) {
            case ONEHOME_1:
                // Paths are appended with no separator, so the oneclient.server value must end
                // with a slash: a value X/ gives X/one/getHpAdMultiinfo, while X gives
                // Xone/getHpAdMultiinfo. The base is fixed at class load, so setting the property
                // afterwards changes nothing.
                url = BASEIPADDRESS + "one/getHpAdMultiinfo";
                // Each case ends with break; without it, the next case would overwrite url with
                // its own path.
                break;
            case ONEHOME_2:
                url = BASEIPADDRESS + "one/getHpinfo";
                break;
            case ONECONTENT:
                url = BASEIPADDRESS + "one/getOneContentInfo";
                break;
            case ONEQUESTION:
                url = BASEIPADDRESS + "one/getOneQuestionInfo";
                break;
            case ONEAD:
                url = BASEIPADDRESS + "user/getFriendList";
                break;
            // Server paths use three prefixes after the base, one/, onest/ and user/, so moving a
            // constant to another prefix changes the request path it gets.
            case APPVERSION:
                url = BASEIPADDRESS + "onest/getLatestAppVersion";
                break;
            case FEEDBACK:
                url = BASEIPADDRESS + "one/addUserFeedBack";
                break;
            case STATISTICS:
                url = BASEIPADDRESS + "one/adStatistics";
                break;
            case ACTIVE:
                url = BASEIPADDRESS + "onest/downAndActiveStatistics";
                break;
            case LAUD:
                url = BASEIPADDRESS + "onest/praiseAppItemSomeId";
                break;
            case CONTENTTHIRTYLAUD:
                url = BASEIPADDRESS + "one/getLateds30dayPraiseNumber";
                break;
            case QUESTIONTTHIRTYLAUD:
                url = BASEIPADDRESS + "one/getQP_N";
                break;
            case DETAILSAPP:
                url = BASEIPADDRESS + "onest/getRecommendAppV13";
                break;
            case MOBILEDISPDAYS:
                url = BASEIPADDRESS + "one/getMobileDispDays";
                break;
            case WELCOMEADINFO:
                url = BASEIPADDRESS + "one/getWelcomeAdInfo";
                break;
            case ALLPAGERNUMBERANDADINDEX:
                url = BASEIPADDRESS + "one/getTPage";
                break;
            case ALLAD:
                url = BASEIPADDRESS + "one/getAllAdInf";
                break;
            case GETCONPAGEARTICLEBYINDEX:
                url = BASEIPADDRESS + "one/getC_N";
                break;
            case GETHOMEPAGEARTICLEBYINDEX:
                url = BASEIPADDRESS + "one/getHp_N";
                break;
            case GETQUSPAGEARTICLEBYINDEX:
                url = BASEIPADDRESS + "one/getQ_N";
                break;
            // From here the paths are short codes, and the Function constant with its Javadoc is
            // the only link between a code and its purpose, so keep each pairing intact when
            // editing cases.
            case GETCOPYRIGHTCONTENT:
                url = BASEIPADDRESS + "one/o_t";
                break;
            case SINABIND:
                url = BASEIPADDRESS + "one/o_a";
                break;
            case GETMAXIM:
                url = BASEIPADDRESS + "one/o_g";
                break;
            case GETADVERTISERAD:
                url = BASEIPADDRESS + "one/o_f";
                break;
            case GETANSWERLIST:
                url = BASEIPADDRESS + "one/o_e";
                break;
            case SENDQUESLEVMSG:
                url = BASEIPADDRESS + "one/o_d";
                break;
            case LAUDQUESANSWER:
                url = BASEIPADDRESS + "one/o_h";
                break;
            case CLICKSTOW:
                url = BASEIPADDRESS + "one/o_c";
                break;
            case GETALLPAGELAUDNUMBER:
                url = BASEIPADDRESS + "one/o_m";
                break;
            case SHARETYPECOUNTSTATISTICS:
                url = BASEIPADDRESS + "one/o_s";
                break;
            case GET_SERVICE_STOW_DATA:
                url = BASEIPADDRESS + "one/o_b";
                break;
            case GET_STOW_APPOINT_DATA:
                url = BASEIPADDRESS + "one/o_i";
                break;
            case SINALONGWEIBOSHARE:
                // Unlike the base address, this property is read on every call, so changing it at
                // runtime takes effect at once; the result is a full absolute URL, not a path
                // under the base.
                url = System.getProperty("oneclient.sina.upload", "https://upload.api.weibo.com/2/statuses/upload.json");
                break;
            case TENCENTWEIBOSHARE:
                url = System.getProperty("oneclient.tencent.addpic", "https://open.t.qq.com/api/t/add_pic");
                break;
            case ARTICLE_READ_STATISTICS:
                url = BASEIPADDRESS + "onest/o_u";
                break;
        }
        // Only the address is returned; no query parameters are added here.
        return url;
    }
}
