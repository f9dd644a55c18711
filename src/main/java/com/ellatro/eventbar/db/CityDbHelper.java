package com.ellatro.eventbar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * 类説明:随应用提供的城市库(表 city: id, name, pinyin), 首次打开时建表并写入城市
 */
public class CityDbHelper extends SQLiteOpenHelper {

	// 名称, 拼音
	private static final String[] CITIES = {
		"北京", "beijing", "上海", "shanghai", "广州", "guangzhou", "深圳", "shenzhen", "武汉", "wuhan",
		"天津", "tianjin", "西安", "xian", "南京", "nanjing", "杭州", "hangzhou", "成都", "chengdu",
		"重庆", "chongqing", "苏州", "suzhou", "长沙", "changsha", "郑州", "zhengzhou", "沈阳", "shenyang",
		"大连", "dalian", "青岛", "qingdao", "济南", "jinan", "厦门", "xiamen", "福州", "fuzhou", "合肥", "hefei",
		"南昌", "nanchang", "昆明", "kunming", "贵阳", "guiyang", "南宁", "nanning", "海口", "haikou",
		"三亚", "sanya", "哈尔滨", "haerbin", "长春", "changchun", "石家庄", "shijiazhuang", "太原", "taiyuan",
		"呼和浩特", "huhehaote", "兰州", "lanzhou", "西宁", "xining", "银川", "yinchuan", "乌鲁木齐", "wulumuqi",
		"拉萨", "lasa", "宁波", "ningbo", "无锡", "wuxi", "常州", "changzhou", "温州", "wenzhou", "绍兴", "shaoxing",
		"嘉兴", "jiaxing", "金华", "jinhua", "台州", "taizhou", "徐州", "xuzhou", "扬州", "yangzhou",
		"南通", "nantong", "佛山", "foshan", "东莞", "dongguan", "珠海", "zhuhai", "中山", "zhongshan",
		"惠州", "huizhou", "汕头", "shantou", "泉州", "quanzhou", "烟台", "yantai", "潍坊", "weifang",
		"洛阳", "luoyang", "桂林", "guilin", "丽江", "lijiang", "大理", "dali", "香港", "xianggang", "澳门", "aomen",
		"台北", "taibei"
	};

	public CityDbHelper(Context context) {
		super(context, "city.db", null, 1);
	}

	/** 打开城市库(必要时创建), 失败时抛出 IOException */
	public void prepareDatabase() throws IOException {
		try {
			getWritableDatabase();
		} catch (SQLiteException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table city (id integer primary key autoincrement, name text, pinyin text)");
		for (int i = 0; i < CITIES.length; i += 2) {
			db.execSQL("insert into city (name, pinyin) values (?, ?)", new Object[] { CITIES[i], CITIES[i + 1] });
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
