/*
 * Serializes an AdaptiveLogInfo to a JSON string. Each of the nine codec-limit and HEVC fields
 * goes under its own snake_case key, and the parsed and disposed VodInfo entries are nested
 * through VodInfoJsonWriter. Every put has its own try with an empty catch, so a failing field is
 * left out while the others are still written. A null stats throws inside each try and gives "{}".
 */
package com.kwai.video.ksmediaplayerkit.logger;

import org.json.JSONObject;

public final class CodecJsonWriter {

    public static String toJson(AdaptiveLogInfo stats) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("height_limit_265_hw", stats.heightLimit265Hw);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("width_limit_265_hw", stats.widthLimit265Hw);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("height_limit_264_hw", stats.heightLimit264Hw);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("width_limit_264_hw", stats.widthLimit264Hw);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("max_hevc_decode_resolution", stats.maxHevcDecodeResolution);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("max_avc_decode_resolution", stats.maxAvcDecodeResolution);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("has_hevc", stats.hasHevc);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("hevc_limit_resolution_small", stats.hevcLimitResolutionSmall);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("min_hevc_representation", stats.minHevcRepresentation);
        } catch (Exception e) {
        }

        try {
            // The nested value is stored as the string VodInfoJsonWriter returns, not as an
            // object, so it appears as an escaped string inside this output.
            jsonObject.put("parsed", VodInfoJsonWriter.toJson(stats.parsed));
        } catch (Exception e) {
        }

        try {
            jsonObject.put("disposed", VodInfoJsonWriter.toJson(stats.disposed));
        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

}
