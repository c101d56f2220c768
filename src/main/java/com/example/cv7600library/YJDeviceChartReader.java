/*
 * Loads chart layout descriptions from XML assets. readStandardChartTypeConfig maps a device type
 * and chart style to an asset file name. readChartTypeConfig parses that file's Y1, Y2 and Y3
 * sections into a map keyed 0, 1 and 2, and readChartType turns each child element of a section
 * into a YJDeviceLCDChartModel. Parse failures are logged, not thrown, so callers see null, an
 * empty or partial map, or null list values instead of exceptions.
 */
package com.example.cv7600library;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

public class YJDeviceChartReader {
private final String TAG = "QXB";
    //读入configmage
    protected Map<Integer, List<YJDeviceLCDChartModel>> readStandardChartTypeConfig(Context context, int deviceType, int style) {
        // Every branch below reassigns this, so this initial value is never the file that gets
        // read.
        String name = "imgConfig_1900C_C.xml";

        if (deviceType == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900P) {
            if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_A)
                name = "imgConfig_1900P_A.xml";
            else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_B)
                name = "imgConfig_1900P_B.xml";
            else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_C)
                name = "imgConfig_1900P_C.xml";
            else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_W) {
                name = "imgConfig_1900P_W.xml";
            } else {
                name = "imgConfig_1900P_A.xml";
            }
        } else if (deviceType == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_1900C) {
            if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_A)
                name = "imgConfig_1900C_A.xml";
            else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_B)
                name = "imgConfig_1900C_B.xml";
            else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_C)
                name = "imgConfig_1900C_C.xml";
            else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_W)
                name = "imgConfig_1900C_W.xml";
            else {
                // A CM_1900C with an unrecognised style falls back to the 1900P A file, not to a
                // 1900C one.
                name = "imgConfig_1900P_A.xml";
            }
        } else if (deviceType == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1500) {
            // ACP_1500 reads ACP1000 files and has no W layout; for example, style W reaches the
            // else branch and loads imgConfig_1900P_A.xml.
            if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_A)
                name = "imgConfig_ACP1000_A.xml";
            else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_B)
                name = "imgConfig_ACP1000_B.xml";
            else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_C)
                name = "imgConfig_ACP1000_C.xml";
            else {
                name = "imgConfig_1900P_A.xml";
            }
        } else if (deviceType == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_ACP_1600) {
            // ACP_1600 here and CM_2000 below each have a single file and ignore style.
            name = "imgConfig_ACP1600_W.xml";
        } else if (deviceType == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2200) {
            // CM_2200 has its own file only for style A; B and C reuse the 1900C files.
            if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_A) {
                name = "imgConfig_CM2200_A.xml";
            } else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_B) {
                name = "imgConfig_1900C_B.xml";
            } else if (style == YJDeviceLCDDef.YJ_LCD_CHART_TYPE_C) {
                name = "imgConfig_1900C_C.xml";
            } else {
                name = "imgConfig_1900P_A.xml";
            }
        } else if (deviceType == YJDeviceLCDDef.YJ_LCD_DEVICE_TYPE_CM_2000) {
            name = "imgConfig_CM2000_A.xml";
        } else {
            name = "imgConfig_1900P_A.xml";
        }

        return readChartTypeConfig(context, name);
    }


    /**
     * Returns null only for a null or empty path; otherwise it returns a map. That map is empty if
     * the asset cannot be opened or parsed, and partly filled if an exception occurs after some
     * sections were stored.
     */
    private Map<Integer, List<YJDeviceLCDChartModel>> readChartTypeConfig(Context context, String path) {

        if (path == null || path.isEmpty()) {
            return null;
        }

        Map<Integer, List<YJDeviceLCDChartModel>> chartTypeArray = new HashMap<>();

        InputStream in = null;

        try {
            SAXReader reader = new SAXReader();
            // Never resolve external entities
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

            in = context.getAssets().open(path);

            Document document = reader.read(in);

            if (document == null) return chartTypeArray;

            Element root = document.getRootElement();

            List<YJDeviceLCDChartModel> chartType = null;

            // Only direct children named Y1, Y2 or Y3 are used, stored under keys 0, 1 and 2;
            // other elements are skipped, and a repeated name overwrites the earlier entry.
            for (Iterator<Element> rootIter = root.elementIterator(); rootIter.hasNext(); ) {

                Element node = rootIter.next();

                if ("Y1".equals(node.getName())) {

                    // readChartType returns null when an attribute fails to parse, so a key can
                    // exist with a null value.
                    chartType = readChartType(node);

                    chartTypeArray.put(0, chartType);

                } else if ("Y2".equals(node.getName())) {

                    chartType = readChartType(node);

                    chartTypeArray.put(1, chartType);

                } else if ("Y3".equals(node.getName())) {

                    chartType = readChartType(node);

                    chartTypeArray.put(2, chartType);

                }
            }

        } catch (Exception ex) {

            // The exception detail is dropped, and the method still returns whatever entries were
            // stored before the failure.
            Log.i(TAG, "*******************---Exception");

        } finally {
            // Close failures are swallowed so they cannot replace the parsed result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return chartTypeArray;

    }


    /**
     * Builds one list slot per child element, in document order, so list positions match element
     * positions in the XML. Any unparseable numeric attribute aborts the whole section and returns
     * null rather than a partial list.
     */
    private List<YJDeviceLCDChartModel> readChartType(Element e) {
        if (e == null) return null;

        List<YJDeviceLCDChartModel> chartType = new ArrayList<YJDeviceLCDChartModel>();

        try {
            for (Iterator<Element> iter = e.elementIterator(); iter.hasNext(); ) {
                Element e1 = iter.next();

                YJDeviceLCDChartModel model = new YJDeviceLCDChartModel();

                String x = e1.attributeValue("X");
                String y = e1.attributeValue("Y");
                // An element missing X or Y, or with either empty, gets a null slot instead of
                // being dropped, which keeps later indexes aligned; X="0" is not empty and still
                // yields a model.
                if (x == null || x.isEmpty() || y == null || y.isEmpty()) {
                    chartType.add(null);
                    continue;
                }

                // Integer.valueOf throws NumberFormatException for a missing or non-numeric
                // attribute, and the catch below turns that into a null result for the whole
                // section.
                model.type = Integer.valueOf(e1.attributeValue("TYPE"));
                model.cid = Integer.valueOf(e1.attributeValue("CID"));
                model.item = Integer.valueOf(e1.attributeValue("TEST"));

                model.farNearStatus = Integer.valueOf(e1.attributeValue("FARNEAR"));
                model.eye = Integer.valueOf(e1.attributeValue("EYE"));

                model.chartStyle = Integer.valueOf(e1.attributeValue("CHART"));

                model.R_auxiliary = Integer.valueOf(e1.attributeValue("RIGHTAUX"));
                model.L_auxiliary = Integer.valueOf(e1.attributeValue("LEFTAUX"));

                if (e1.attributeValue("X").equals("")) {
                    model.maxCoverRow = 0;
                } else {
                    model.maxCoverRow = Integer.valueOf(e1.attributeValue("X"));
                }

                if (e1.attributeValue("Y").equals("")) {
                    model.maxCoverCol = 0;
                } else {
                    model.maxCoverCol = Integer.valueOf(e1.attributeValue("Y"));
                }

                model.Url = e1.attributeValue("URL");
                // R0 to R2 fill slots 0 to 2 of Text; a missing attribute stores null there.
                model.Text[0] = e1.attributeValue("R0");
                model.Text[1] = e1.attributeValue("R1");
                model.Text[2] = e1.attributeValue("R2");

                ArrayList<String> imageUrl1 = new ArrayList<String>();
                ArrayList<String> imageUrl2 = new ArrayList<String>();
                // Each child supplies its URL to Image1 and its URL1 to Image2, so both lists grow
                // together; for example, three children with X=2 and Y=3 give two lists of three.
                for (Iterator<Element> iter2 = e1.elementIterator(); iter2.hasNext(); ) {
                    Element e2 = iter2.next();
                    // When both X and Y are 0, only the first child's URL is kept and Image2 stays
                    // empty; for example, X=0 and Y=0 with three children give an Image1 of size 1
                    // and an Image2 of size 0.
                    if (model.maxCoverRow == 0 && model.maxCoverCol == 0) {
                        imageUrl1.add(e2.attributeValue("URL"));
                        break;
                    }
                    imageUrl1.add(e2.attributeValue("URL"));
                    imageUrl2.add(e2.attributeValue("URL1"));
                }

                model.Image1 = imageUrl1;
                model.Image2 = imageUrl2;
                chartType.add(model);
            }
        } catch (Exception ex) {

            Log.i(TAG, "*******************---readChartType Exception");
            return null;

        }

        return chartType;

    }
}
