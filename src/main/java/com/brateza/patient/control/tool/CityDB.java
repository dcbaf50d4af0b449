/*
 * A lazily created singleton that loads the region table from the raw city XML resource and
 * answers lookups by ParentId or by ProvinceCityId. init must run before any getter, because every
 * getter iterates a list that init fills. Parsing goes through a SAX reader driven by CityHandler.
 * Each of the three lists receives its own full parse of the same resource, and each getter scans
 * one list linearly.
 */
package com.brateza.patient.control.tool;

import android.content.Context;
import android.content.res.Resources;

import com.brateza.patient.R;
import com.brateza.patient.model.other.LocalCityInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CityDB
{
	private static CityDB instance = null;

	private Context context;

	private LocalCityInfo mProvinceInfo = null;
	private LocalCityInfo mCityInfo = null;
	private LocalCityInfo mDistrictInfo = null;

	private List<LocalCityInfo> mListCity_1 = null;
	private List<LocalCityInfo> mListCity_2 = null;
	private List<LocalCityInfo> mListCity_3 = null;

	/**
	 * Creates the instance on the first call. It holds no data until init is called.
	 */
	public static CityDB getInstance()
	{
		if (instance == null)
			instance = new CityDB();
		return instance;
	}

	public void init(Context context)
	{
		this.context = context;

		// Repeat init calls only update the context and keep the parsed lists. All three lists are
		// set together, so checking the first is enough.
		if (mListCity_1 == null)
		{
			mListCity_1 = pareseCityXml(context, R.raw.city);
			mListCity_2 = pareseCityXml(context, R.raw.city);
			mListCity_3 = pareseCityXml(context, R.raw.city);
		}
	}

	/**
	 * Returns a new list of every entry whose ParentId equals parent_id, in file order, or an
	 * empty list if none match. A null parent_id throws.
	 */
	public final List<LocalCityInfo> getCityLv1(String parent_id)
	{
		List<LocalCityInfo> list = new ArrayList<LocalCityInfo>();
		for (int i = 0; i < mListCity_1.size(); i++)
		{
			LocalCityInfo pack = mListCity_1.get(i);

			if (parent_id.equals(pack.ParentId))
			{
				list.add(pack);
			}
		}
		return list;
	}

	public final List<LocalCityInfo> getCityLv2(String parent_id)
	{
		List<LocalCityInfo> list = new ArrayList<LocalCityInfo>();
		for (int i = 0; i < mListCity_2.size(); i++)
		{
			LocalCityInfo pack = mListCity_2.get(i);

			if (parent_id.equals(pack.ParentId))
			{
				list.add(pack);
			}
		}
		return list;
	}

	public final List<LocalCityInfo> getCityLv3(String parent_id)
	{
		List<LocalCityInfo> list = new ArrayList<LocalCityInfo>();
		for (int i = 0; i < mListCity_3.size(); i++)
		{
			LocalCityInfo pack = mListCity_3.get(i);

			if (parent_id.equals(pack.ParentId))
			{
				list.add(pack);
			}
		}
		return list;
	}

	/**
	 * The loop does not break, so when several entries share the id the last one wins, and the
	 * result is null when none match. The result is also kept in mProvinceInfo.
	 */
	public LocalCityInfo getmProvinceInfo(String ProvinceId)
	{
		mProvinceInfo = null;
		for (int i = 0; i < mListCity_2.size(); i++)
		{
			LocalCityInfo pack = mListCity_2.get(i);

			if (ProvinceId.equals(pack.ProvinceCityId))
			{
				mProvinceInfo = pack;
			}
		}

		return mProvinceInfo;
	}

	public LocalCityInfo getmCityInfo(String CityId)
	{
		mCityInfo = null;
		for (int i = 0; i < mListCity_1.size(); i++)
		{
			LocalCityInfo pack = mListCity_1.get(i);

			if (CityId.equals(pack.ProvinceCityId))
			{
				mCityInfo = pack;
			}
		}

		return mCityInfo;
	}

	public LocalCityInfo getmDistrictInfo(String ProvinceCityId)
	{
		mDistrictInfo = null;
		for (int i = 0; i < mListCity_3.size(); i++)
		{
			LocalCityInfo pack = mListCity_3.get(i);

			if (ProvinceCityId.equals(pack.ProvinceCityId))
			{
				mDistrictInfo = pack;
			}
		}

		return mDistrictInfo;
	}

	/**
	 * Parse errors are printed and swallowed, so callers get whatever entries were added before
	 * the failure, possibly an empty list.
	 */
	private List<LocalCityInfo> pareseCityXml(Context context, int resId)
	{
		List<LocalCityInfo> list = new ArrayList<LocalCityInfo>();

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try
		{
			parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			CityHandler handler = new CityHandler(list);
			reader.setContentHandler(handler);

			InputStream in = context.getResources().openRawResource(resId);
			InputSource is = new InputSource(in);
			try
			{
				reader.parse(is);
			}
			finally
			{
				// Closing the stream in finally releases the raw resource even when parse throws.
				in.close();
			}
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return list;
	}
}
