/*
 * Holds the program's fixed configuration as static constants: server endpoints for the update
 * check, device registration, rainfall, wind and temperature queries, radar and satellite image
 * paths, and the station names with their short tags. Nothing here is computed at run time, and
 * callers read the fields directly; for example, MainActivity falls back to tags[0] when no tag is
 * stored yet. MainActivity's registration request builds the same string as zc_url inline rather
 * than reading this field, so changing zc_url alone does not move that request.
 */
package com.eldetix;

/**
 * Has only static members, so it is used without an instance. stations and tags are parallel
 * arrays: stations[i] is the display name for tags[i], so both must keep the same length and
 * order. shenghuourls follows that order too, with its file names ending _dy, _hk, _kl, _gr and
 * _lj. Unlike the URL constants, stations and tags are not final, so any code can reassign or edit
 * them at run time. Each image-frame array runs from its highest-numbered file down to 0:
 * radar_url goes rad19 to rad0 (20 entries), and radarBigUrls, hyyt and kjgyt each hold 15
 * entries, 14 down to 0.
 */
public final class Datas {
	//检查更新的地址
	public static final String updata_url="http://www.weather.example:1520/apk/up.txt";
	//内部版本号
	public static final int neiver=38;
	//版本号
	public static final String ver="1.00";
	//控件版本号
	public static final String gk_ver="1.00";
	//版本日期
	public static final String ver_rq="2015-7-29";
	//软件更新地址
	public static final String apkUrl="http://www.weather.example:1520/apk/Eldetix.apk";
	//密保地址
	public static final String xg_url="http://www.weather.example:1520/register_xg.asp?id=";
	//注册地址
	public static final String zc_url="http://www.weather.example:1520/register.asp?id=";
	//控件菜单信息
	public static final String ytmenu_url="http://www.weather.example:1520/yt_menu.asp";
	//配置内容
	public static final String yhzc_url="http://www.weather.example:1520/ytyjxi.asp";
	//修改配置内容
	public static final String yhxg_url="http://www.weather.example:1520/ytyjxi_xg.asp";
	/**
	 * Rainfall below comes in six windows of 1, 3, 6, 12, 24 and 48 hours. Each window has a
	 * station URL ending rr_stationN and an area URL ending quyv_rrN, with N counting 1 to 6 in
	 * that same order, so the 24-hour pair uses N=5. Wind has a query_ff and query_station pair,
	 * while the farm-temperature entry has only a station URL. Radar has one gif and one txt per
	 * coverage: province, north China and national. huanjing_url and weixin_url sit on hosts other
	 * than the one used everywhere else, so changing the main host does not affect them.
	 */
	public static final String tt_url="http://www.weather.example:1520/app_sk/query_wd.asp";
	//1小时降水量站点数据
	public static final String rr1_url_station="http://www.weather.example:1520/app_sk/rr_station1.asp";
	//1小时降水量区域数据
	public static final String rr1_url="http://www.weather.example:1520/app_sk/quyv_rr1.asp";
	//3小时降水量站点数据
	public static final String rr3_url_station="http://www.weather.example:1520/app_sk/rr_station2.asp";
	//3小时降水量区域数据
	public static final String rr3_url="http://www.weather.example:1520/app_sk/quyv_rr2.asp";
	//6小时降水量站点数据
	public static final String rr6_url_station="http://www.weather.example:1520/app_sk/rr_station3.asp";
	//6小时降水量区域数据
	public static final String rr6_url="http://www.weather.example:1520/app_sk/quyv_rr3.asp";
	//12小时降水量站点数据
	public static final String rr12_url_station="http://www.weather.example:1520/app_sk/rr_station4.asp";
	//12小时降水量区域数据
	public static final String rr12_url="http://www.weather.example:1520/app_sk/quyv_rr4.asp";
	//24小时降水量站点数据
	public static final String rr24_url_station="http://www.weather.example:1520/app_sk/rr_station5.asp";
	//24小时降水量区域数据
	public static final String rr24_url="http://www.weather.example:1520/app_sk/quyv_rr5.asp";
	//48小时降水量站点数据
	public static final String rr48_url_station="http://www.weather.example:1520/app_sk/rr_station6.asp";
	//48小时降水量区域数据
	public static final String rr48_url="http://www.weather.example:1520/app_sk/quyv_rr6.asp";
	//风向风速数据
	public static final String fxfs_url="http://www.weather.example:1520/app_sk/query_ff.asp";
	//风向风速站点数据
	public static final String fxfs_url_station="http://www.weather.example:1520/app_sk/query_station.asp";
	//农业气象业务气温站点数据
	public static final String njd_url_station="http://www.weather.example:1520/app_sk/query_station_njd.asp";
	//雷达图像说明的路径
	public static final String radar_notes_url="http://www.weather.example:1520/appdata/t/htm/htm_help_rad.htm";
	//省雷达图片路径
	public static final String rada_sdPic_url="http://www.weather.example:1520/appdata/t/htm/rad_sd.gif";
	//省雷达文件路径
	public static final String rada_sdTxt_url="http://www.weather.example:1520/appdata/t/htm/rad_sd.txt";
	//华北雷达图片路径
	public static final String rada_hbPic_url="http://www.weather.example:1520/appdata/t/htm/rad_hb.gif";
	//华北雷达文件路径
	public static final String rada_hbTxt_url="http://www.weather.example:1520/appdata/t/htm/rad_hb.txt";
	//全国雷达图片路径
	public static final String rada_chnPic_url="http://www.weather.example:1520/appdata/t/htm/rad_chn.gif";
	//全国雷达文件路径
	public static final String rada_chnTxt_url="http://www.weather.example:1520/appdata/t/htm/rad_chn.txt";
	//雷达完数据数据路径
	public static final String rada_index_url="http://www.weather.example:1520/appdata/p/r/l4/index.txt";
	//环境气象的数据
	public static final String huanjing_url="http://203.0.113.78:8801/airmobile";
	// 包含气象、环境、水务屏的站点名称的数组
	public static String[] stations = { "东营", "河口", "垦利", "广饶", "利津" };
	// 站点拼音
	public static String[] tags = { "dy", "hk", "kl", "gr", "lj" };
	//分钟实况微信网址
	public static final String weixin_url="http://wx.weather.example/StationChart/Default.aspx";
	//雷达公报图片路径
	public static final String[] radar_url={
		"http://www.weather.example:1520/appdata/p/r/l4/rad19.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad18.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad17.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad16.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad15.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad14.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad13.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad12.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad11.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad10.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad9.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad8.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad7.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad6.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad5.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad4.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad3.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad2.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad1.png",
            "http://www.weather.example:1520/appdata/p/r/l4/rad0.png"};
    //雷达上半部分
	public static final String[] radarBigUrls=new String[]{
		"http://www.weather.example:1520/appdata/p/r/l/rad14.gif","http://www.weather.example:1520/appdata/p/r/l/rad13.gif","http://www.weather.example:1520/appdata/p/r/l/rad12.gif","http://www.weather.example:1520/appdata/p/r/l/rad11.gif","http://www.weather.example:1520/appdata/p/r/l/rad10.gif","http://www.weather.example:1520/appdata/p/r/l/rad9.gif","http://www.weather.example:1520/appdata/p/r/l/rad8.gif","http://www.weather.example:1520/appdata/p/r/l/rad7.gif","http://www.weather.example:1520/appdata/p/r/l/rad6.gif","http://www.weather.example:1520/appdata/p/r/l/rad5.gif","http://www.weather.example:1520/appdata/p/r/l/rad4.gif","http://www.weather.example:1520/appdata/p/r/l/rad3.gif","http://www.weather.example:1520/appdata/p/r/l/rad2.gif","http://www.weather.example:1520/appdata/p/r/l/rad1.gif","http://www.weather.example:1520/appdata/p/r/l/rad0.gif"};
    //红外云图
    public static final String[] hyyt=new String[]{
    	 "http://www.weather.example:1520/appdata/p/c/i/l/cloud14.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud13.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud12.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud11.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud10.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud9.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud8.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud7.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud6.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud5.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud4.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud3.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud2.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud1.gif","http://www.weather.example:1520/appdata/p/c/i/l/cloud0.gif"};
    //卫星可见即云图
    public static final String[] kjgyt=new String[]{
    	"http://www.weather.example:1520/appdata/p/c/v/l/cloud14.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud13.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud12.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud11.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud10.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud9.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud8.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud7.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud6.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud5.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud4.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud3.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud2.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud1.gif","http://www.weather.example:1520/appdata/p/c/v/l/cloud0.gif"};
    //东营河口垦利广饶利津 准时候生活指数 分钟实况 天气预报
    public static final String[] shenghuourls=new String[]{"http://www.weather.example:1520/appdata/t/htm/htm_dy.htm","http://www.weather.example:1520/appdata/t/htm/htm_hk.htm","http://www.weather.example:1520/appdata/t/htm/htm_kl.htm","http://www.weather.example:1520/appdata/t/htm/htm_gr.htm","http://www.weather.example:1520/appdata/t/htm/htm_lj.htm"};
}
