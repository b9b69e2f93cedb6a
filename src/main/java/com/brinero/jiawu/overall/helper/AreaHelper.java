/*
 * Builds a nation → province → city → district → street tree from the XML asset "android_v2.xml"
 * and then returns name lists for any level by index. The tree is static, so the first constructor
 * call parses it and every later instance reuses it. getCityNames, getDistrictNames and
 * getAreaNames store the province and city index they were given. getAreaNamesAt has no such
 * parameters and reads those stored values instead, so call one of the others first.
 * getCityInfoList flattens every city into a CityInfo record that carries pinyin and an upper-case
 * index letter.
 */
package com.brinero.jiawu.overall.helper;

import android.content.Context;

import com.brinero.jiawu.dto.location.ChannelGroup;
import com.brinero.jiawu.dto.location.CityInfo;
import com.brinero.jiawu.dto.location.Region;
import com.brinero.jiawu.dto.location.SourceGroup;
import com.brinero.jiawu.dto.location.StyleGroup;
import com.brinero.jiawu.dto.location.TagGroup;
import com.brinero.jiawu.overall.util.PinyinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <pre>
 * <b>描                 述:</b>
 * 地址辅助工具。
 * </pre>
 */

public class AreaHelper
{
	/**
	 * Shared by every instance and read by every getter without a null check, so at least one
	 * constructor must have run first.
	 */
	private static SourceGroup nationData = null;

	/**
	 * Last province index given to a list getter and read back by getAreaNamesAt; until a getter
	 * sets it, it is 0.
	 */
	private int provinceIndex;

	private int cityIndex;

	public AreaHelper(Context context)
	{
		if (nationData == null)
		{
			nationData = parseAreaXml(context);
		}
	}

	/**
	 * 地址XML解析。
	 */
	public SourceGroup parseAreaXml(Context context)
	{
		// Only the currently open node of each level is held. A child is added to its parent when
		// the child's end tag arrives, so elements must nest in the order nation, province, city,
		// distinct, area.
		SourceGroup nation = null;
		StyleGroup province = null;
		TagGroup city = null;
		ChannelGroup district = null;

		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			InputStream is = context.getResources().getAssets().open("android_v2.xml");
			xpp.setInput(is, "UTF-8");
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				// For text and other non-tag events getName returns null, which matches no branch
				// below.
				String xmlState = xpp.getName();
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						if ("nation".equals(xmlState))
						{
							nation = new SourceGroup();
							// Whatever the first attribute of an element is, it becomes the node's
							// name; the attribute's own name is never checked.
							nation.name = xpp.getAttributeValue(0);
						}
						else if ("province".equals(xmlState))
						{
							province = new StyleGroup();
							province.name = xpp.getAttributeValue(0);
						}
						else if ("city".equals(xmlState))
						{
							city = new TagGroup();
							city.name = xpp.getAttributeValue(0);
						}
						else if ("distinct".equals(xmlState))
						{
							district = new ChannelGroup();
							district.name = xpp.getAttributeValue(0);
						}
						else if ("area".equals(xmlState))
						{
							// Street entries go into the open district as soon as their start tag
							// is read, so an area element must sit inside a distinct element.
							Region street = new Region();
							street.value = xpp.getAttributeValue(0);
							district.items.add(street);
						}
						break;

					case XmlPullParser.END_TAG:
						if ("nation".equals(xmlState))
						{
						}
						else if ("province".equals(xmlState))
						{
							nation.items.add(province);
							province = null;
						}
						else if ("city".equals(xmlState))
						{
							province.items.add(city);
							city = null;
						}
						else if ("distinct".equals(xmlState))
						{
							city.items.add(district);
							district = null;
						}
						else if ("area".equals(xmlState))
						{

						}
						break;

					default:
						break;
				}

				eventType = xpp.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// After a parse or read error the stack trace is printed and the method returns
			// whatever nation has been built so far, which may be partial or null.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return nation;
	}

	/**
	 * 获取所有省份数据。
	 */
	public List getProvinceNames()
	{
		List names = new ArrayList();

		Iterator iterator = nationData.items.iterator();
		while (iterator.hasNext())
		{
			StyleGroup province = (StyleGroup)iterator.next();
			names.add(province.name);
		}

		return names;
	}

	/**
	 * 获取省份下所有城市。
	 * 
	 * @param provinceIndex 省份位置
	 */
	public List getCityNames(int provinceIndex)
	{
		// Only the province index is stored here; the stored city index keeps its earlier value.
		this.provinceIndex = provinceIndex;

		List names = new ArrayList();

		// provinceIndex is a position in the list from getProvinceNames. An index outside that
		// list throws IndexOutOfBoundsException.
		StyleGroup province = (StyleGroup)nationData.items.get(provinceIndex);
		Iterator iterator = province.items.iterator();
		while (iterator.hasNext())
		{
			TagGroup city = (TagGroup)iterator.next();
			names.add(city.name);
		}

		return names;
	}

	/**
	 * 获取省份下某城市下所有区县。
	 * 
	 * @param provinceIndex 省份位置
	 * @param cityIndex 城市位置
	 */
	public List getDistrictNames(int provinceIndex, int cityIndex)
	{
		this.provinceIndex = provinceIndex;
		this.cityIndex = cityIndex;

		List names = new ArrayList();

		StyleGroup province = (StyleGroup)nationData.items.get(provinceIndex);
		TagGroup city = (TagGroup)province.items.get(cityIndex);
		Iterator iterator = city.items.iterator();
		while (iterator.hasNext())
		{
			ChannelGroup district = (ChannelGroup)iterator.next();
			names.add(district.name);
		}

		return names;
	}

	/**
	 * 获取省份下某城市下某区县下所有街道。
	 * 
	 * @param provinceIndex 省份位置
	 * @param cityIndex 城市位置
	 * @param districtIndex 区县位置
	 */
	public List getAreaNames(int provinceIndex, int cityIndex, int districtIndex)
	{
		// districtIndex is not stored, which is why getAreaNamesAt asks for it again.
		this.provinceIndex = provinceIndex;
		this.cityIndex = cityIndex;

		List names = new ArrayList();

		StyleGroup province = (StyleGroup)nationData.items.get(provinceIndex);
		TagGroup city = (TagGroup)province.items.get(cityIndex);
		ChannelGroup district = (ChannelGroup)city.items.get(districtIndex);
		Iterator iterator = district.items.iterator();
		while (iterator.hasNext())
		{
			Region street = (Region)iterator.next();
			names.add(street.value);
		}
		return names;
	}

	/**
	 * 获取城市列表名。
	 */
	public List getCityInfoList()
	{
		// 城市信息列表
		List<CityInfo> citylist = new ArrayList<CityInfo>();
		// 城市列表
		List cityList = null;
		// 城市信息
		CityInfo cityinfo = null;
		// rank is the province's position and level is the city's position inside that province.
		// For example, the third city of the first province gets rank 0 and level 2.
		for (int i = 0; i < nationData.items.size(); i++)
		{
			cityList = ((StyleGroup)nationData.items.get(i)).items;
			for (int j = 0; j < cityList.size(); j++)
			{
				TagGroup city = (TagGroup)cityList.get(j);
				cityinfo = new CityInfo();
				cityinfo.setCity(city.name);
				cityinfo.setLevel(j);
				cityinfo.setProvince(((StyleGroup)nationData.items.get(i)).name);
				cityinfo.setRank(i);
				cityinfo.setZone(PinyinUtils.toPinyin(city.name));
				// The index letter is the first character of the pinyin, upper-cased with
				// Locale.US so the result does not depend on device-locale casing rules.
				cityinfo.setDistrict(PinyinUtils.toPinyin(city.name).substring(0, 1).toUpperCase(Locale.US));
				citylist.add(cityinfo);
			}
		}

		// A second pass replaces the computed pinyin and letter for two named cities with fixed
		// values. Both end up with letter "C".
		for (int i = 0; i < citylist.size(); i++)
		{
			if ((citylist.get(i)).getCity().equals("重庆"))
			{
				((CityInfo)citylist.get(i)).setDistrict("C");
				((CityInfo)citylist.get(i)).setZone("chongqing");
			}
			if ((citylist.get(i)).getCity().equals("长春"))
			{
				((CityInfo)citylist.get(i)).setDistrict("C");
				((CityInfo)citylist.get(i)).setZone("changchun");
			}
		}

		return citylist;
	}

	/**
	 * 获取某城市下某区县下所有街道。
	 * 
	 * @param districtIndex 区县位置
	 */
	public List getAreaNamesAt(int districtIndex)
	{
		List names = new ArrayList();

		// The province and city come from the indices stored by the last earlier getter call, and
		// are 0 and 0 if none has run.
		StyleGroup province = (StyleGroup)nationData.items.get(provinceIndex);
		TagGroup city = (TagGroup)province.items.get(cityIndex);
		ChannelGroup district = (ChannelGroup)city.items.get(districtIndex);
		Iterator iterator = district.items.iterator();
		while (iterator.hasNext())
		{
			Region street = (Region)iterator.next();
			names.add(street.value);
		}

		return names;
	}
}
