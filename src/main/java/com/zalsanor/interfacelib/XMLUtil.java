/*
 * Writes one record to a file as a small XML document whose root, simpleData, holds one empty
 * element per field, each carrying its value in an attribute of the same name. Plain record fields
 * come first, then values parsed from the record's ext JSON text, then the file and consultation
 * fields, and last the caller's data string. A JSON failure drops only the remaining JSON-derived
 * elements, and the rest of the document is still written. The stream is closed in a finally block
 * whether or not serialization succeeds.
 */
package com.zalsanor.interfacelib;

import android.util.Xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class XMLUtil {
    /**
     * The FileOutputStream is opened without append, so any existing content of the file is
     * replaced; failure to open or write it surfaces as IOException to the caller.
     */
    public static void XMLUtil(File file, RecordModel mRecord, String data) throws IllegalArgumentException, IllegalStateException, IOException {
        FileOutputStream outStream = new FileOutputStream(file);
        try {
        OutputStreamWriter writer = new OutputStreamWriter(outStream, "UTF-8");
        BufferedWriter bufferedWriter = new BufferedWriter(writer);
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(bufferedWriter);
        //设置文件头
        serializer.setOutput(outStream, "utf-8");
        // The true flag marks the document as standalone in the XML declaration.
        serializer.startDocument("utf-8", true);
        serializer.startTag(null, "simpleData");
        {
            serializer.startTag(null, "created");
            serializer.attribute(null, "created", String.valueOf(mRecord.getCreated()));
            serializer.endTag(null, "created");
        }
        {
            serializer.startTag(null, "tested");
            serializer.attribute(null, "tested", String.valueOf(mRecord.getTested()));
            serializer.endTag(null, "tested");
        }
        {
            serializer.startTag(null, "type");
            serializer.attribute(null, "type", String.valueOf(mRecord.getType()));
            serializer.endTag(null, "type");
        }
        try {
            // The ext value is parsed as a JSON object whose avgbeats entry is itself a JSON array
            // held as a string, so it is read with getString and parsed a second time. Only the
            // first element is used, and an empty array throws JSONException into the catch below.
            JSONObject jsonObject = new JSONObject(mRecord.getExt());
            JSONArray jsonArray = new JSONArray(jsonObject.getString("avgbeats"));
            JSONObject examObject = (JSONObject) jsonArray.get(0);
            {
                serializer.startTag(null, "avgbeats");
                serializer.attribute(null, "BeatData", String.valueOf(examObject.get("BeatData").toString()));
                serializer.attribute(null, "HR", String.valueOf(examObject.get("HR").toString()));
                serializer.attribute(null, "RR", String.valueOf(examObject.get("RR").toString()));
                serializer.attribute(null, "Roff", String.valueOf(examObject.get("Roff").toString()));
                serializer.attribute(null, "Qoff", String.valueOf(examObject.get("Qoff").toString()));
                serializer.attribute(null, "Poff", String.valueOf(examObject.get("Poff").toString()));
                serializer.attribute(null, "TEoff", String.valueOf(examObject.get("TEoff").toString()));
                serializer.attribute(null, "TPoff", String.valueOf(examObject.get("TPoff").toString()));
                serializer.endTag(null, "avgbeats");
            }
            {
                serializer.startTag(null, "stoplight");
                serializer.attribute(null, "stop_light", String.valueOf(jsonObject.get("stop_light").toString()));
                serializer.endTag(null, "stoplight");
            }
            {
                serializer.startTag(null, "findings");
                serializer.attribute(null, "findings", String.valueOf(jsonObject.get("findings").toString()));
                serializer.endTag(null, "findings");
            }
            {
                serializer.startTag(null, "qrs");
                serializer.attribute(null, "qrs", String.valueOf(jsonObject.get("qrs").toString()));
                serializer.endTag(null, "qrs");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // If a lookup fails after a tag such as avgbeats was opened, that tag is still open.
            // The loop closes every tag deeper than the root: for example, depth 2 with avgbeats
            // open drops to 1, so pdf and the later elements land directly under simpleData.
            while (serializer.getDepth() > 1) {
                serializer.endTag(serializer.getNamespace(), serializer.getName());
            }
        }
        {
            serializer.startTag(null, "pdf");
            serializer.attribute(null, "pdf", String.valueOf(mRecord.getFile_report()));
            serializer.endTag(null, "pdf");
        }
        {
            serializer.startTag(null, "consultation");
            serializer.attribute(null, "consultation", String.valueOf(mRecord.getIs_consultation()));
            serializer.endTag(null, "consultation");
        }
        {
            serializer.startTag(null, "getConsultation_num");
            serializer.attribute(null, "getConsultation_num", String.valueOf(mRecord.getConsultation_num()));
            serializer.endTag(null, "getConsultation_num");
        }
        {
            serializer.startTag(null, "report");
            serializer.attribute(null, "report", String.valueOf(mRecord.getFile_url()));
            serializer.endTag(null, "report");
        }
        {
            serializer.startTag(null, "data");
            // This fixed string is written unchanged for every record, whatever data holds.
            serializer.attribute(null, "dataelement", "CHno=1 adbits=16 hz=160 adpmv=9333  baseline=6359765");
            serializer.attribute(null, "data", data);
            serializer.endTag(null, "data");
        }
        serializer.endTag(null, "simpleData");
        serializer.endDocument();
        } finally {
            outStream.close();
        }

    }
}
