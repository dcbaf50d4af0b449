/*
 * A SAX handler that turns each Base_ProvinceCity element of the city XML into a LocalCityInfo and
 * appends it to the caller's list. startElement records the current child tag, and characters
 * collects that tag's text into the matching field. endElement on Base_ProvinceCity builds the
 * record and resets the fields for the next one. Text outside the seven known child tags is
 * ignored.
 */
package com.brateza.patient.control.tool;

import com.brateza.patient.model.other.LocalCityInfo;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityHandler extends DefaultHandler
{

	// 以下标签类名请与XML中的一致
	private static final String ELEMENT = "Base_ProvinceCity";

	private static final String ProvinceCityId = "ProvinceCityId";

	private static final String ParentId = "ParentId";

	private static final String Category = "Category";

	private static final String Code = "Code";

	private static final String FullName = "FullName";

	private static final String Enabled = "Enabled";

	private static final String SortCode = "SortCode";

	private String provincecityid;

	private String parentid;

	private String category;

	private String code;

	private String fullname;

	private String enabled;

	private String sortcode;

	private String tag;

	/**
	 * Set by each start tag so the first text chunk replaces the old field value. SAX may split
	 * one element's text, so later chunks are appended.
	 */
	private boolean first;

	private List<LocalCityInfo> list;

	public CityHandler(List<LocalCityInfo> list)
	{
		tag = "";
		// Enabled defaults to "1" and SortCode to empty when a record omits those tags. The other
		// fields start null and are reset to empty after each record.
		enabled = "1";
		sortcode = "";
		this.list = list;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		tag = qName;
		first = true;
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Clearing tag stops whitespace between elements from being appended to the last field
		// read.
		tag = "";
		if (qName.equals(ELEMENT))
		{
			LocalCityInfo pack = new LocalCityInfo();
			pack.ProvinceCityId = provincecityid;
			pack.ParentId = parentid;
			pack.Category = category;
			pack.Code = code;
			pack.FullName = fullname;
			pack.Enabled = enabled;
			pack.SortCode = sortcode;
			list.add(pack);
			provincecityid = "";
			parentid = "";
			category = "";
			code = "";
			fullname = "";
			enabled = "1";
			sortcode = "";
		}
	}

	public void characters(char ch[], int start, int length) throws SAXException
	{
		if (tag.equals(ProvinceCityId))
		{
			provincecityid = join(provincecityid, ch, start, length);
		}
		else if (tag.equals(ParentId))
		{
			parentid = join(parentid, ch, start, length);
		}
		else if (tag.equals(Category))
		{
			category = join(category, ch, start, length);
		}
		else if (tag.equals(Code))
		{
			code = join(code, ch, start, length);
		}
		else if (tag.equals(FullName))
		{
			fullname = join(fullname, ch, start, length);
		}
		else if (tag.equals(Enabled))
		{
			enabled = join(enabled, ch, start, length);
		}
		else if (tag.equals(SortCode))
		{
			sortcode = join(sortcode, ch, start, length);
		}
	}

	private String join(String old, char ch[], int start, int length)
	{
		// Example: a FullName delivered as "Bei" then "jing" yields "Beijing". The next start tag
		// sets first again, so the following value starts fresh.
		String s = new String(ch, start, length);
		if (first)
		{
			first = false;
			return s;
		}
		return old + s;
	}
}
