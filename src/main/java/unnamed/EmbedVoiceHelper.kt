/*
 * Resolves a requested voice name to a voice that DddResourceManager reports as existing, and
 * picks a sample rate for a voice name. Both public methods first check a caller-supplied map
 * keyed by the full name. If that fails, they split the name with parseVoiceName into a sex
 * prefix, a first name and the remaining last name. getEmbedVoiceName builds candidates from a
 * fixed first-name order plus the parsed last name, then tries a second caller map, then fixed
 * fallback voices, and returns an empty string if none exists. getSampleRate looks up the parsed
 * first name in a built-in table and defaults to 24000.
 */
package unnamed

import android.text.TextUtils
import com.meituan.ai.speech.fusetts.embed.dddresource.DddResourceManager

object EmbedVoiceHelper {
    // xiao 16000
    // an 16000
    // wen 24000
    // lr 16000
    private val sampleRateMap = HashMap<String, Int>()

    init {
        sampleRateMap["xiao"] = 16000
        sampleRateMap["an"] = 16000
        sampleRateMap["wen"] = 24000
        sampleRateMap["lr"] = 16000
    }

    /**
     * Returns the first candidate listed under voiceName whose resource exists, in list order. A
     * null map, a missing key, a null list or no existing candidate all give an empty string,
     * which callers treat as not found.
     */
    private fun findVoiceInList(
        voiceName: String,
        voiceList: Map<String, List<String>>?
    ): String {
        return if (voiceList != null && voiceList.containsKey(voiceName)) {
            for (voice in voiceList[voiceName] ?: emptyList()) {
                if (DddResourceManager.isVoiceNameExist(voice)) {
                    return voice
                }
            }
            ""
        } else ""
    }

    /**
     * Returns null for null or empty input; otherwise returns parts with non-null fields. Example:
     * "tuanwenyu" yields sex tuan, firstName wen, lastName yu, while "xiaoyu" yields an empty sex,
     * firstName xiao, lastName yu.
     */
    private fun parseVoiceName(voiceName: String?): VoiceNameParts? {
        if (TextUtils.isEmpty(voiceName)) return null
        val voiceNameString = VoiceNameParts()
        if (voiceName != null) {
            var voiceModel: String = voiceName

            //tuan mei
            val sexList = arrayOf("tuan", "mei")
            for (sex in sexList) {
                if (voiceName.contains(sex)) {
                    voiceNameString.sex = sex
                    // replace removes every occurrence of the matched prefix, not only the first,
                    // so the rest of parsing sees the name without any copy of it.
                    voiceModel = voiceName.replace(voiceNameString.sex!!, "")
                    TtsFuseLogger.logSessionless(
                        "EmbedHelper",
                        "getVoiceNameByString by [tuan,mei] $voiceModel $sex"
                    )
                    break
                }
            }

            //duo rui mi fan xiao an wen lr
            val firstNameList = arrayOf("duo", "rui", "mi", "fan", "xiao", "an", "wen", "lr")
            // Only names found in the remainder pass the filter, sorted by where they first
            // appear, so the loop takes the earliest-starting one on its first pass. Example: in
            // "ruiwen", rui at index 0 beats wen at index 3, leaving lastName "wen".
            for (firstName in firstNameList.filter { voiceModel.contains(it) }.sortedBy { voiceModel.indexOf(it) }) {
                if (voiceModel.contains(firstName)) {
                    voiceNameString.firstName = firstName
                    voiceModel = voiceModel.replace(firstName, "")
                    TtsFuseLogger.logSessionless(
                        "EmbedHelper",
                        "getVoiceNameByString by [duo rui mi fan xiao an wen lr] $voiceModel $firstName"
                    )
                    break
                }
            }

            // Whatever is left after removing the sex and first name becomes lastName, possibly
            // empty. It is the only part getEmbedVoiceName reuses.
            voiceNameString.lastName = voiceModel
        }
        TtsFuseLogger.logSessionless(
            "EmbedHelper",
            "getVoiceNameByString $voiceName $voiceNameString"
        )
        return voiceNameString
    }

    fun getSampleRate(
        voiceName: String?,
        customSampleRateConvertList: Map<String, Int>?
    ): Int {
        TtsFuseLogger.logSessionless(
            "EmbedHelper",
            "getEmbedVoiceNameForNet voiceName=$voiceName customSampleRateConvertList=$customSampleRateConvertList"
        )
        var descSampleRate = 0
        // A custom entry keyed by the exact full name wins. A stored value of 0 counts as missing
        // and falls through to the built-in table.
        if (customSampleRateConvertList != null) {
            if (voiceName != null && customSampleRateConvertList.containsKey(voiceName)) {
                // Any exception from the lookup is printed and leaves the rate at 0, so the later
                // steps still run.
                try {
                    descSampleRate = customSampleRateConvertList[voiceName]!!
                    TtsFuseLogger.logSessionless(
                        "EmbedHelper",
                        "getEmbedVoiceNameForNet find by customSampleRateConvertList $descSampleRate"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                TtsFuseLogger.logSessionless(
                    "EmbedHelper",
                    "getEmbedVoiceNameForNet not find by customSampleRateConvertList"
                )
            }
        }

        if (descSampleRate == 0) {
            val embedVoiceNameParts = parseVoiceName(voiceName)
            if (embedVoiceNameParts != null) {
                // firstName is never null after parsing; when no known first name was found it is
                // the empty string, which has no table entry.
                val firstName = if (embedVoiceNameParts.firstName != null) embedVoiceNameParts.firstName else ""
                if (sampleRateMap.containsKey(firstName)) {
                    try {
                        descSampleRate = sampleRateMap[firstName]!!
                        TtsFuseLogger.logSessionless(
                            "EmbedHelper",
                            "getEmbedVoiceNameForNet find by sampleRateConvertList $descSampleRate"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    TtsFuseLogger.logSessionless(
                        "EmbedHelper",
                        "getEmbedVoiceNameForNet not find by sampleRateConvertList"
                    )
                }
            }
        }
        // Example: with no custom map, "mixiao" parses to firstName mi because it starts earliest,
        // mi has no table entry, so the result is 24000. A null or empty name also ends here.
        if (descSampleRate == 0) {
            TtsFuseLogger.logSessionless(
                "EmbedHelper",
                "getEmbedVoiceNameForNet descSampleRate==0 set 24000"
            )
            descSampleRate = 24000
        }
        return descSampleRate
    }

    fun getEmbedVoiceName(
        voiceName: String,
        customVoiceNameConvertList: Map<String, List<String>>?,
        lastVoiceNameConvertList: Map<String, List<String>>?
    ): String {
        TtsFuseLogger.logSessionless(
            "EmbedHelper",
            "getEmbedVoiceNameForNet voiceName=$voiceName customVoiceNameConvertList=$customVoiceNameConvertList lastVoiceNameConvertList=$lastVoiceNameConvertList"
        )
        var descVoiceName = ""
        // Stage one: the custom map keyed by the full requested name.
        descVoiceName = findVoiceInList(voiceName, customVoiceNameConvertList)
        TtsFuseLogger.logSessionless(
            "EmbedHelper",
            "getEmbedVoiceNameForNet find by customVoiceNameConvertList $descVoiceName"
        )

        if (TextUtils.isEmpty(descVoiceName)) {
            val embedVoiceNameParts = parseVoiceName(voiceName)
            if (embedVoiceNameParts != null) {
                TtsFuseLogger.logSessionless(
                    "EmbedHelper",
                    "getEmbedVoiceNameForNet $embedVoiceNameParts"
                )
                // wen an xiao lr
                val DescFirstNameList = arrayOf("wen", "an", "xiao", "lr")
                // Only the parsed last name is kept; the input's own first name and sex are
                // ignored, and each prefix is tried in this fixed order. Example: for "tuanxiaoyu"
                // the last name is yu, so wenyu is returned if it exists even though xiao was
                // requested. An empty last name tries the bare prefixes.
                for (voiceFirstName in DescFirstNameList) {
                    if (DddResourceManager.isVoiceNameExist(voiceFirstName + embedVoiceNameParts.lastName)) {
                        descVoiceName = voiceFirstName + embedVoiceNameParts.lastName
                        TtsFuseLogger.logSessionless(
                            "EmbedHelper",
                            "getEmbedVoiceNameForNet find voiceName $voiceFirstName $embedVoiceNameParts"
                        )
                        break
                    } else {
                        TtsFuseLogger.logSessionless(
                            "EmbedHelper",
                            "getEmbedVoiceNameForNet VoiceName not exit $voiceFirstName $embedVoiceNameParts"
                        )
                    }
                }
            }
        }

        if (TextUtils.isEmpty(descVoiceName)) {
            // Consulted only after every rebuilt name fails, so these entries sit below both the
            // custom map and the prefix rebuild.
            descVoiceName = findVoiceInList(voiceName, lastVoiceNameConvertList)
            TtsFuseLogger.logSessionless(
                "EmbedHelper",
                "getEmbedVoiceNameForNet find by lastVoiceNameConvertList $descVoiceName"
            )
        }

        if (TextUtils.isEmpty(descVoiceName)) {
            val lastVoiceNameList = arrayOf(
                "wenyu",
                "anyu",
                "xiaoyu"
            )
            // Last resort, independent of the input. If none of these exists, the method returns
            // an empty string.
            for (lastVoiceName in lastVoiceNameList) {
                if (DddResourceManager.isVoiceNameExist(lastVoiceName)) {
                    TtsFuseLogger.logSessionless(
                        "EmbedHelper",
                        "getEmbedVoiceNameForNet by [wenyu、anyu、xiaoyu] find VoiceName $lastVoiceName"
                    )
                    descVoiceName = lastVoiceName
                    break
                } else {
                    TtsFuseLogger.logSessionless(
                        "EmbedHelper",
                        "getEmbedVoiceNameForNet by [wenyu、anyu、xiaoyu] VoiceName not exit $lastVoiceName"
                    )
                }
            }

            TtsFuseLogger.logSessionless(
                "EmbedHelper",
                "getEmbedVoiceNameForNet find by wenyu、anyu、xiaoyu $descVoiceName"
            )
        }
        return descVoiceName ?: ""
    }

    /**
     * Holds the three pieces split out by parseVoiceName. Each setter turns null into an empty
     * string and init sets all three to empty, so reads never yield null even though the types are
     * nullable.
     */
    class VoiceNameParts {
        var sex: String? = null //tuan或者mei
            set(value) {
                field = value ?: ""
            }
        var firstName: String? = null //duo rui mi fan xiao an wen lr
            set(value) {
                field = value ?: ""
            }
        var lastName: String? = null
            set(value) {
                field = value ?: ""
            }

        init {
            sex = ""
            firstName = ""
            lastName = ""
        }

        override fun toString(): String {
            return "sex=$sex firstName=$firstName lastName=$lastName"
        }
    }
}
