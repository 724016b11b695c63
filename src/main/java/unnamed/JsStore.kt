/*
 * Stores JavaScript files and group name lists for a script runtime in key-value storage, one
 * store per category. When a stored copy is missing or out of date, it falls back to files bundled
 * in the app's assets. init must run first, because it sets the context that every storage and
 * asset access uses. prepareResources and buildVersionParams resolve a group name, a single name
 * or a list of names through getGroupNames and getJsFile. Those two methods weigh stored entries
 * against the asset maps from groupindex.txt and hashtojs.txt, the time from time_record.txt and
 * the app version code, each of which is loaded lazily once and then kept in a field. Each method
 * runs its own body only when PatchProxy.isSupport is false; otherwise it returns the dispatched
 * result.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import com.dianping.archive.DPObject
import com.dianping.gryphon.GPCacheBucket
import com.dianping.picassocache.model.JSFileBean
import com.dianping.picassocache.model.JSFileGroup
import com.dianping.picassocache.model.JSGroupNames
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import org.json.JSONObject

/**
 * The lint warning is silenced because the object keeps a Context in a field; init stores the
 * application context there, not the caller's context.
 */
@SuppressLint("StaticFieldLeak")
object JsStore {

    init {
        Paladin.c(-2596566680321157579L)
    }

    /**
     * Passed to every PatchProxy guard at the top of each method, so all methods depend on this
     * one shared field.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** Java callers reach the store as JsStore.instance. */
    @JvmField
    val instance: JsStore = this
    /**
     * Passed to every storage center read, write, removal and key listing.
     */
    private val storageConfig: StorageConstants = StorageConstants.NON_USER_STORAGE
    /**
     * -1 marks the value as not read yet; timeRecord replaces it with the parsed asset value or 0.
     */
    private var recordTime = -1L
    /**
     * Set only by init; any storage or asset access before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Null until groupIndexData is first read; after that it holds group name to file names in
     * asset order.
     */
    private var groupIndex: MutableMap<String, Set<String>>? = null
    /**
     * Null until hashToJsData is first read; after that it holds file name to hash from the asset.
     */
    private var hashToJs: MutableMap<String, String>? = null
    /**
     * -1 means both "not read yet" and "lookup failed", so a failed lookup is tried again on the
     * next call.
     */
    private var appVersion: Int = -1

    /**
     * 判断二进制缓存是否存在
     * @param key 缓存key
     */
    fun hasResource(key: String?): Boolean {
        if (PatchProxy.isSupport(arrayOf(key), this, changeQuickRedirect, 15097820)) {
            return PatchProxy.accessDispatch(arrayOf(key), this, changeQuickRedirect, 15097820) as Boolean
        }
        // A null or empty key returns false without touching the cache. This only checks the
        // JS_RESOURCE byte cache that saveBytes fills, not the key-value stores that getJsFile
        // reads.
        return !key.isNullOrEmpty() && cacheWrapper.contains(key)
    }

    /**
     * 文件片段拼接内容
     */
    fun concatData(data: String?, dataArray: Array<String>?): String {
        if (PatchProxy.isSupport(arrayOf(data, dataArray), this, changeQuickRedirect, 10912490)) {
            return PatchProxy.accessDispatch(arrayOf(data, dataArray), this, changeQuickRedirect, 10912490) as String
        }
        // data takes precedence, and the pieces are joined only when data is null or empty, with
        // no separator. For example, "" with ["a","b"] gives "ab", and empty input on both sides
        // gives "".
        if (!TextUtils.isEmpty(data)) {
            return data!!
        } else if (!dataArray.isNullOrEmpty()) {
            return StringBuilder().apply {
                for (str in dataArray) {
                    append(str)
                }
            }.toString()
        }
        return ""
    }

    /**
     * 保存文件组信息
     * @param groupName 文件组名称
     * @param names 该文件组内的文件名称
     */
    fun saveGroupNames(groupName: String?, names: Array<String>?) {
        if (PatchProxy.isSupport(arrayOf(groupName, names), this, changeQuickRedirect, 13418332)) {
            PatchProxy.accessDispatch(arrayOf(groupName, names), this, changeQuickRedirect, 13418332)
            return
        }

        // An empty group name or a null or empty name array stores nothing. The record is stamped
        // with the current time and app version, which lets getGroupNames later trust it over the
        // asset index.
        if (!TextUtils.isEmpty(groupName) && names != null && names.isNotEmpty()) {
            val groupNames = JSGroupNames(names, System.currentTimeMillis(), getAppVersion())
            putCacheEntry(groupName!!, "picasso_group_new", groupNames.toDPObject())
        }

    }

    /**
     * 保存js文件到本地
     */
    fun saveFileBean(loadConfig: LoadConfig2?) {
        if (PatchProxy.isSupport(arrayOf(loadConfig), this, changeQuickRedirect, 7171624)) {
            PatchProxy.accessDispatch(arrayOf(loadConfig), this, changeQuickRedirect, 7171624)
            return
        }

        // All three fields are required. In this store, url carries the file hash and path carries
        // the script content, as prepareResources and getJsFile use them.
        if (loadConfig != null && !TextUtils.isEmpty(loadConfig.name) && !TextUtils.isEmpty(loadConfig.url) && !TextUtils.isEmpty(loadConfig.path)) {
            // Stored as a one-element group under the file name, replacing any earlier entry;
            // getJsFileFromCache reads back its first element.
            val fileGroup = JSFileGroup(loadConfig.name, arrayListOf(JSFileBean(loadConfig.name, loadConfig.url, System.currentTimeMillis(), loadConfig.path, getAppVersion(), loadConfig.version, loadConfig.loaded)))
            putCacheEntry(loadConfig.name, "picasso", fileGroup.toDPObject())
        }

    }

    /**
     * 保存二进制数据
     * @param key 缓存文件Key
     * @param bytes 文件二进制数据
     */
    fun saveBytes(key: String?, bytes: ByteArray?) {
        if (PatchProxy.isSupport(arrayOf(key, bytes), this, changeQuickRedirect, 896828)) {
            PatchProxy.accessDispatch(arrayOf(key, bytes), this, changeQuickRedirect, 896828)
            return
        }

        // Bytes go to the binary cache bucket, which is separate from the "picasso" category and
        // is not emptied by clearCache.
        if (!key.isNullOrEmpty() && bytes != null) {
            cacheWrapper.putBytes(bytes, key)
        }

    }

    /**
     * 清空缓存
     */
    fun clearCache() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 15410667)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 15410667)
            return
        }

        // Both the DpCacheManager copies and both storage centers are cleared, so the
        // DpCacheManager fallback in getDPObject cannot return old entries. The asset maps held in
        // memory stay loaded.
        DpCacheManager.getInstance().clearKey("picasso")
        DpCacheManager.getInstance().clearKey("picasso_group_new")
        clearCategory("picasso")
        clearCategory("picasso_group_new")
    }

    /**
     * 解析注释结构
     * @param jsContent 原始文件内容
     * @param jsData 注释解析结果
     * @return 去除注释的纯js代码
     */
    fun extractCommentValues(jsContent: String, jsData: MutableMap<String, String>?): String {
        if (PatchProxy.isSupport(arrayOf(jsContent, jsData), this, changeQuickRedirect, 7561696)) {
            return PatchProxy.accessDispatch(arrayOf(jsContent, jsData), this, changeQuickRedirect, 7561696) as String
        }

        // Scans only the leading lines that start with "//" and records each "//key:value" pair.
        // For example, "//name:foo\n//ver:3\ncode" fills {name=foo, ver=3} and returns "code".
        var startIdx = 0
        var endIdx = jsContent.indexOf('\n', startIdx)
        // The loop stops at the first non-comment line, at an empty line (endIdx equals startIdx),
        // or when no newline follows. A final comment line with no trailing newline therefore
        // stays in the returned text.
        while (endIdx > startIdx) {
            var line = jsContent.substring(startIdx, endIdx)
            if (line.startsWith("//")) {
                if (jsData != null) {
                    val array = line.split(":".toRegex()).dropLastWhile { eachLine ->
                        eachLine.isEmpty()
                    }.toTypedArray()
                    if (array.size == 2) {
                        line = array[0]
                        // The key is the text before the colon with every "//" removed; the value
                        // is kept exactly, including any leading space.
                        jsData[line.replace("//", "")] = array[1]
                    } else {
                        "解析行错误:$line"
                    }
                }
                startIdx = endIdx + 1
                endIdx = jsContent.indexOf('\n', startIdx)
            } else {
                break
            }
        }

        // Returns the text from the first line that was not consumed. When jsData is null the
        // header is still stripped.
        return jsContent.substring(startIdx)
    }

    /**
     * 移除历史过期文件
     * @param name 文件名
     * @param staleHash 历史过期文件的hash
     */
    fun removeStaleFile(name: String?, staleHash: String?) {
        if (PatchProxy.isSupport(arrayOf(name, staleHash), this, changeQuickRedirect, 6427312)) {
            PatchProxy.accessDispatch(arrayOf(name, staleHash), this, changeQuickRedirect, 6427312)
            return
        }

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(staleHash)) {
            // getJsFile may fall back to assets and write that copy to storage before this
            // comparison runs.
            val jsFile = getJsFile(name)
            // The entry is removed only when its current hash equals staleHash, so an entry that
            // has since been replaced with a different hash survives.
            if (jsFile != null && TextUtils.equals(staleHash, jsFile.url)) {
                removeCacheEntry(jsFile.name, "picasso")
            }
        }

    }

    /**
     * 读取groupindex.txt，获取groupName->(name1\name2\...)结构
     */
    val groupIndexData: MutableMap<String, Set<String>>
        get() {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 965790)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 965790) as MutableMap<String, Set<String>>
            }

            // Read once. When the asset is missing, an empty map is kept and the asset is not read
            // again.
            if (groupIndex == null) {
                groupIndex = LinkedHashMap<String, Set<String>>()
                val jsTextString = readAssetFile("groupindex.txt")
                if (jsTextString != null) {
                    val groupIndexJson = JSONObject(jsTextString)
                    val keyIterator = groupIndexJson.keys()
                    while (keyIterator.hasNext()) {
                        val key = keyIterator.next()
                        val jsArray = groupIndexJson.optJSONArray(key)
                        // LinkedHashSet keeps asset order and drops duplicates. Order matters
                        // because getGroupNames compares lists with the order-sensitive
                        // Arrays.equals.
                        val set = LinkedHashSet<String>()
                        for (i in 0 until jsArray.length()) {
                            val name = jsArray.optString(i)
                            set.add(name)
                        }
                        groupIndex!![key] = set
                    }
                }
            }

            return groupIndex!!
        }

    /**
     * 读取hashtojs.txt，获取文件名->hash的对应关系
     */
    val hashToJsData: Map<String, String>
        get() {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 1045367)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 1045367) as Map<String, String>
            }

            // Read once, like groupIndex. getJsFile uses it to judge stored copies, and
            // loadJsFileFromAssets treats a name missing here as having no bundled copy.
            if (hashToJs == null) {
                hashToJs = LinkedHashMap<String, String>()
                val jsTextString = readAssetFile("hashtojs.txt")
                if (jsTextString != null) {
                    val hashToJsJson = JSONObject(jsTextString)
                    val hashKeys = hashToJsJson.keys()
                    while (hashKeys.hasNext()) {
                        val hashKey = hashKeys.next()
                        // optString gives non-string JSON values in their string form.
                        val hashValue = hashToJsJson.optString(hashKey)
                        hashToJs!![hashKey] = hashValue
                    }
                }
            }

            return hashToJs!!
        }

    /**
     * 获取time_record.txt内记录的时间戳，读取失败时为0
     */
    val timeRecord: Long
        get() {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 12151755)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 12151755) as Long
            }

            // Parsed only while the value is still negative. When the file is missing, empty or
            // not numeric the value stays 0, so any stored entry with a positive time under the
            // same app version counts as newer.
            if (recordTime < 0L) {
                val jsTextString = readAssetFile("time_record.txt")
                // Set to 0 before parsing, so a failed parse still marks the value as read.
                recordTime = 0L
                if (!TextUtils.isEmpty(jsTextString)) {
                    try {
                        recordTime = jsTextString!!.toLong()
                    } catch (e: NumberFormatException) {
                    }
                }
            }

            return recordTime
        }

    /**
     * 读取asset文件
     * @param fileName 文件名
     * @return 文件内容
     */
    fun readAssetFile(fileName: String): String? {
        if (PatchProxy.isSupport(arrayOf(fileName), this, changeQuickRedirect, 13434162)) {
            return PatchProxy.accessDispatch(arrayOf(fileName), this, changeQuickRedirect, 13434162) as String?
        }
        // Any failure, including a missing asset, is printed and becomes null; every caller here
        // treats null as "no bundled data".
        val appContext = context
        var stream: InputStream? = null

        return try {
            stream = appContext.assets.open(Paladin.e(fileName))
            val data = ByteArray(stream.available())
            stream.read(data)
            String(data, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // The stream is closed in finally whether reading succeeded or not; a close error is
            // only printed.
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 准备资源
     * @param resourceParams 请求的参数
     * @param synthCacheData 拦截插件返回的数据
     * @return 文件资源
     */
    fun prepareResources(resourceParams: ResourceParams, synthCacheData: Array<SynthCacheEntry>?, isFix: Boolean): HashMap<String, String> {
        if (PatchProxy.isSupport(arrayOf(resourceParams, synthCacheData, (if (isFix) 1 else 0).toByte()), this, changeQuickRedirect, 14252827)) {
            return PatchProxy.accessDispatch(arrayOf(resourceParams, synthCacheData, (if (isFix) 1 else 0).toByte()), this, changeQuickRedirect, 14252827) as HashMap<String, String>
        } else if (TextUtils.isEmpty(resourceParams.groupName) && TextUtils.isEmpty(resourceParams.name) &&
                        (resourceParams.names == null || resourceParams.names!!.isEmpty())) {
            return HashMap<String, String>()
        } else {
            // resourceList maps file name to content. localList collects the names that will make
            // up the saved group. otherList holds names requested one by one, which are resolved
            // at the end.
            val resourceList = HashMap<String, String>()
            val localList = ArrayList<String>()
            val otherList = ArrayList<String>()
            //优先确定文件组内的内容
            if (!TextUtils.isEmpty(resourceParams.groupName)) {
                if (!isFix) { //isFix为true时，不考虑旧资源，因此不需要旧的 localList 数据
                    // Without isFix, the saved group starts from the current group list, which may
                    // come from storage or the asset index.
                    val groupFiles = getGroupNames(resourceParams.groupName!!)
                    if (groupFiles != null && groupFiles.isNotEmpty()) {
                        localList.addAll(groupFiles)
                    }
                }

            } else if (!TextUtils.isEmpty(resourceParams.name)) {
                //单个文件
                otherList.add(resourceParams.name!!)
            } else if (resourceParams.names != null) {
                // Duplicate names are added only once.
                for (name in resourceParams.names!!) {
                    if (!otherList.contains(name)) {
                        otherList.add(name)
                    }
                }
            }
            if (synthCacheData != null) {
                //有预加载内容时用它更新缓存，否则从缓存读取
                for (scd in synthCacheData) {
                    // Entries with no key are skipped. Without a group, only entries whose key was
                    // requested individually are used. With a group, every keyed entry is used and
                    // joins the group.
                    if (TextUtils.isEmpty(scd.cacheKey) || TextUtils.isEmpty(resourceParams.groupName) && !otherList.contains(scd.cacheKey)) {
                        continue
                    }

                    val fileName = scd.cacheKey!!
                    val fileHash = scd.hashCode
                    // Content comes from filePath or from the joined tags, as concatData decides.
                    // The entry's hashCode is stored as the url, which means the hash.
                    val inMemoryContent = concatData(scd.filePath, scd.tags)
                    // Non-empty content is saved as a fresh file entry and returned. Empty content
                    // falls back to getJsFile, which may read storage or assets.
                    if (!TextUtils.isEmpty(inMemoryContent)) {
                        val jsLoadConfig = LoadConfig2()
                        jsLoadConfig.name = fileName
                        jsLoadConfig.url = fileHash
                        jsLoadConfig.path = inMemoryContent
                        saveFileBean(jsLoadConfig)
                        resourceList[fileName] = inMemoryContent
                    } else {
                        val jsLoadConfig = this.getJsFile(fileName)
                        if (jsLoadConfig != null) {
                            resourceList[fileName] = jsLoadConfig.path
                        }
                    }

                    // The name joins the group list even when no content was found for it.
                    if (!localList.contains(fileName)) {
                        localList.add(fileName)
                    }

                    // Removed so that the loop at the end does not look the file up again.
                    otherList.remove(fileName)
                }
                if (!TextUtils.isEmpty(resourceParams.groupName)) {
                    // The saved group is the earlier list, or an empty list when isFix is set,
                    // with new keys appended in order. For example, group [a,b] with entries b and
                    // c saves [a,b,c], and with isFix it saves [b,c]. Only the entries passed in
                    // are loaded into the result, not the other group members.
                    saveGroupNames(resourceParams.groupName, localList.toTypedArray())
                }
            } else if (!TextUtils.isEmpty(resourceParams.groupName)) {
                // Without preloaded data, the group is resolved through getGroupNames and each
                // member through getJsFile. Members with no file found are left out of the result.
                val jsFiles = getGroupNames(resourceParams.groupName!!)
                if (jsFiles != null) {
                    jsFiles.forEach { name ->
                        val jsFile = getJsFile(name)
                        if (jsFile != null) {
                            resourceList[jsFile.name] = jsFile.path
                        }
                    }
                }
            }
            // Individually requested names are looked up here; names that are found in neither
            // storage nor assets are absent from the returned map.
            otherList.forEach { name ->
                val jsFile = getJsFile(name)
                if (jsFile != null) {
                    resourceList[jsFile.name] = jsFile.path
                }
            }
            return resourceList
        }
    }

    /**
     * 根据文件名找到文件内容
     * @param fileName 文件名
     * @return 找到文件返回LoadConfig2, 没找到返回null
     */
    fun getJsFile(fileName: String?): LoadConfig2? {
        if (PatchProxy.isSupport(arrayOf(fileName), this, changeQuickRedirect, 2150741)) {
            return PatchProxy.accessDispatch(arrayOf(fileName), this, changeQuickRedirect, 2150741) as LoadConfig2?
        } else {
            if (fileName != null) {
                val jsFileCache = getJsFileFromCache(fileName)
                //缓存有效的条件：同一appVersion下缓存时间大于记录时间，或内置hash表中没有该文件，或hash与内置一致
                //缓存无效时走本地内置文件
                if (jsFileCache != null && (jsFileCache.appVersion == getAppVersion() && jsFileCache.time > timeRecord || !hashToJsData.containsKey(fileName) || TextUtils.equals(jsFileCache.hashcode, hashToJsData[fileName]))) {
                    val jsLoadConfig = LoadConfig2()
                    jsLoadConfig.name = jsFileCache.name
                    jsLoadConfig.url = jsFileCache.hashcode
                    jsLoadConfig.path = jsFileCache.content
                    jsLoadConfig.version = jsFileCache.jsUpdateVersion
                    jsLoadConfig.loaded = jsFileCache.isPreLoadCache
                    return jsLoadConfig
                } else {
                    // Needs the name in hashtojs.txt and a readable asset. saveFileBean stamps the
                    // copy with the current time and app version, so later calls accept the stored
                    // copy directly.
                    val jsFileBean = loadJsFileFromAssets(fileName)
                    if (jsFileBean != null) {
                        val jsLoadConfig = LoadConfig2()
                        jsLoadConfig.name = jsFileBean.name
                        jsLoadConfig.url = jsFileBean.hashcode
                        jsLoadConfig.path = jsFileBean.content
                        jsLoadConfig.version = jsFileBean.jsUpdateVersion
                        jsLoadConfig.loaded = jsFileBean.isPreLoadCache
                        saveFileBean(jsLoadConfig)
                        return jsLoadConfig
                    }
                }
            }
            // Reached when the name is null, or when neither storage nor assets provide the file.
            return null
        }
    }

    /**
     * 获取文件组内的所有文件名
     * 缓存的文件组符合以下任一标准时有效：
     * 1. 同一appVersion下用户缓存时间大于记录时间
     * 2. 内置索引中没有这个文件组
     * 3. 缓存的文件名与内置文件名相同
     * 否则使用内置索引并写入缓存
     *
     * @param groupName 文件组名
     * @return 文件名数组，没有时返回null
     */
    fun getGroupNames(groupName: String?): Array<String>? {
        if (PatchProxy.isSupport(arrayOf(groupName), this, changeQuickRedirect, 10222085)) {
            return PatchProxy.accessDispatch(arrayOf(groupName), this, changeQuickRedirect, 10222085) as Array<String>?
        } else {
            if (groupName != null) {
                val groupNamesCache = getGroupNamesFromCache(groupName)
                if (groupNamesCache != null) {
                    // The first test passes when the stored list is newer than the record time
                    // under the same app version. A group absent from the asset index is also
                    // taken from storage as is.
                    if (groupNamesCache.appVersion == getAppVersion() && groupNamesCache.time > timeRecord || !groupIndexData.containsKey(groupName)) {
                        return groupNamesCache.names
                    }

                    val names = groupNamesCache.names
                    // The group is known to be in the index at this point, so orEmpty only guards
                    // the type. Arrays.equals requires the same order as well as the same names.
                    val indexNames = groupIndexData[groupName].orEmpty().toTypedArray()
                    if (Arrays.equals(names, indexNames)) {
                        return groupNamesCache.names
                    }
                }
                // Rebuilds the list from the asset index and saves it with the current time, so
                // later calls take the stored list at the first test. A group in neither source
                // gives null.
                val groupNamesFile = buildGroupNames(groupName)
                if (groupNamesFile != null) {
                    saveGroupNames(groupName, groupNamesFile.names)
                    return groupNamesFile.names
                }
            }
            return null
        }
    }

    fun buildVersionParams(resourceParams: ResourceParams): HashMap<String, String> {
        if (PatchProxy.isSupport(arrayOf(resourceParams), this, changeQuickRedirect, 14044769)) {
            return PatchProxy.accessDispatch(arrayOf(resourceParams), this, changeQuickRedirect, 14044769) as HashMap<String, String>
        } else if (TextUtils.isEmpty(resourceParams.groupName) && TextUtils.isEmpty(resourceParams.name) && (resourceParams.names == null || resourceParams.names!!.isEmpty())) {
            return HashMap()
        } else {
            // Builds one string stored under "picasso". A group gives "a:h1|b:0;grp", and a name
            // list gives "a:h1|b:0". A file with no entry is reported with hash "0".
            val stringBuilder = StringBuilder()
            if (!TextUtils.isEmpty(resourceParams.groupName)) {
                val groupFiles = getGroupNames(resourceParams.groupName)
                if (groupFiles != null && groupFiles.isNotEmpty()) {
                    for (name in groupFiles) {
                        val jsFile = getJsFile(name)
                        if (jsFile != null) stringBuilder.append(jsFile.name).append(":").append(jsFile.url) else stringBuilder.append(name).append(":0")
                        stringBuilder.append("|")
                    }
                    // Removes the trailing "|". This happens only when the group has files, so an
                    // empty or unknown group yields just ";grp".
                    stringBuilder.deleteCharAt(stringBuilder.length - 1)
                }
                stringBuilder.append(";" + resourceParams.groupName)
            } else {
                // A single name takes precedence over the names array.
                val names = if (!TextUtils.isEmpty(resourceParams.name)) {
                    arrayOf(resourceParams.name)
                } else {
                    resourceParams.names
                }
                // The early return guarantees at least one name here, so a trailing "|" always
                // exists for deleteCharAt to remove.
                for (name in names!!) {
                    stringBuilder.append(name).append(":")
                    val jsFile = getJsFile(name)
                    if (jsFile != null) {
                        stringBuilder.append(jsFile.url)
                    } else {
                        stringBuilder.append("0")
                    }
                    stringBuilder.append("|")
                }
                stringBuilder.deleteCharAt(stringBuilder.length - 1)
            }
            val versionParams = HashMap<String, String>()
            versionParams["picasso"] = stringBuilder.toString()
            return versionParams
        }
    }

    /**
     * 初始化
     */
    fun init(context: Context) {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 12918431)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 12918431)
            return
        }

        // DpCacheManager gets the caller's context. The field is set before GPCacheManager is
        // initialized with the application context.
        DpCacheManager.init(context)
        this.context = context.applicationContext
        GPCacheManager.init(this.context)
    }

    fun removeGroup(groupName: String) {
        if (PatchProxy.isSupport(arrayOf(groupName), this, changeQuickRedirect, 13210028)) {
            PatchProxy.accessDispatch(arrayOf(groupName), this, changeQuickRedirect, 13210028)
            return
        }

        // Removes the group from both stores; the next getGroupNames call rebuilds it from the
        // asset index if the group is listed there.
        removeCacheEntry(groupName, "picasso_group_new")
    }

    fun getGroupKeys(): ArrayList<String> {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 6777088)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 6777088) as ArrayList<String>
        }
        // Lists keys from the storage center only; entries that exist only in DpCacheManager are
        // not included.
        return getCategoryKeys("picasso_group_new")
    }

    fun getFileKeys(): ArrayList<String> {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 5551681)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 5551681) as ArrayList<String>
        }

        return getCategoryKeys("picasso")
    }

    /**
     * 从存储中获取数据
     * @param cacheId 缓存文件名
     * @param categoryId 缓存类型名称
     * @return DPObject
     */
    private fun getDPObject(cacheId: String, categoryId: String): DPObject? {
        if (PatchProxy.isSupport(arrayOf(cacheId, categoryId), this, changeQuickRedirect, 7659928)) {
            return PatchProxy.accessDispatch(arrayOf(cacheId, categoryId), this, changeQuickRedirect, 7659928) as DPObject?
        } else {
            // The storage center is read first; DpCacheManager is consulted only when it returns
            // null.
            val dpObject = getStorageCenter(categoryId).getParcelable(cacheId, DPObject.CREATOR, storageConfig)
            return dpObject ?: DpCacheManager.getInstance().getParcelable(cacheId, categoryId, 31539600000L, DPObject.CREATOR)
        }
    }

    /**
     * 从存储中删除数据
     * @param cacheId 缓存文件名
     * @param categoryId 缓存类型名称
     * @return 是否成功
     */
    private fun removeCacheEntry(cacheId: String, categoryId: String): Boolean {
        if (PatchProxy.isSupport(arrayOf(cacheId, categoryId), this, changeQuickRedirect, 6417149)) {
            return PatchProxy.accessDispatch(arrayOf(cacheId, categoryId), this, changeQuickRedirect, 6417149) as Boolean
        } else {
            // Removes the entry from both the DpCacheManager copy and the storage center. Only the
            // storage center result is returned.
            DpCacheManager.getInstance().removeFile(cacheId, categoryId, 31539600000L)
            return getStorageCenter(categoryId).remove(cacheId, storageConfig)
        }
    }

    /**
     * 将数据存入存储中
     * @param cacheId 缓存文件名
     * @param categoryId 缓存类型名称
     * @param content DPObject
     * @return 是否成功
     */
    private fun putCacheEntry(cacheId: String, categoryId: String, content: Parcelable?): Boolean {
        if (PatchProxy.isSupport(arrayOf(cacheId, categoryId, content), this, changeQuickRedirect, 3411383)) {
            return PatchProxy.accessDispatch(arrayOf(cacheId, categoryId, content), this, changeQuickRedirect, 3411383) as Boolean
        } else {
            // Writes go only to the storage center; DpCacheManager is only read from, removed from
            // and cleared in this object.
            return getStorageCenter(categoryId).setParcelable(cacheId, content, storageConfig)
        }
    }

    /**
     * 获取存储中某个类型的所有key
     * @param categoryId 缓存类型名称
     * @return 所有key的List
     */
    private fun getCategoryKeys(categoryId: String): ArrayList<String> {
        if (PatchProxy.isSupport(arrayOf(categoryId), this, changeQuickRedirect, 11357223)) {
            return PatchProxy.accessDispatch(arrayOf(categoryId), this, changeQuickRedirect, 11357223) as ArrayList<String>
        } else {
            val cipStorageCenter = getStorageCenter(categoryId)
            val all = cipStorageCenter.getAll(storageConfig)
            // Returns a new list, so callers can change it without affecting storage.
            return ArrayList(all.keys.toList())
        }
    }

    /**
     * 清空某个类型的缓存
     * @param categoryId 缓存类型名称
     */
    private fun clearCategory(categoryId: String) {
        if (PatchProxy.isSupport(arrayOf(categoryId), this, changeQuickRedirect, 16262159)) {
            PatchProxy.accessDispatch(arrayOf(categoryId), this, changeQuickRedirect, 16262159)
            return
        }
        // Drops the whole storage channel for the category, not single keys.
        getStorageCenter(categoryId).removeChannelObject()
    }

    /**
     * 获取某个类型的存储
     * @param categoryId 缓存类型名称
     * @return CIPStorageCenter
     */
    private fun getStorageCenter(categoryId: String): CIPStorageCenter {
        if (PatchProxy.isSupport(arrayOf(categoryId), this, changeQuickRedirect, 7960305)) {
            return PatchProxy.accessDispatch(arrayOf(categoryId), this, changeQuickRedirect, 7960305) as CIPStorageCenter
        } else {
            // One storage file per category; for example, "picasso" gives
            // "dpplatform_picasso_cache_picasso".
            val spName = "dpplatform_picasso_cache_${categoryId}"
            return CIPStorageCenter.instance(context, spName, CIPStorageCenter.MODE_MULTI_PROCESS)
        }
    }

    private val cacheWrapper: CacheInterface
        get() {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 13027312)) {
                return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 13027312) as CacheInterface
            } else {
                // The bucket is looked up on every access rather than kept in a field.
                return GPCacheManager.getCache(GPCacheBucket.JS_RESOURCE)
            }
        }

    /**
     * 获取应用当前versionCode，获取失败时为-1
     * @return appVersion
     */
    private fun getAppVersion(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 69939)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 69939) as Int
        } else {
            if (appVersion == -1) {
                try {
                    // Reads versionCode from the package manager; any exception is printed and
                    // leaves -1.
                    val packageInfo = context?.packageManager?.getPackageInfo(context?.packageName, 0)
                    appVersion = packageInfo?.versionCode ?: -1
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return appVersion
        }
    }

    /**
     * 从缓存中获取JSFileBean
     * @param fileName 文件名
     * @return data
     */
    private fun getJsFileFromCache(fileName: String): JSFileBean? {
        if (PatchProxy.isSupport(arrayOf(fileName), this, changeQuickRedirect, 8685078)) {
            return PatchProxy.accessDispatch(arrayOf(fileName), this, changeQuickRedirect, 8685078) as JSFileBean?
        } else {
            val obj = getDPObject(fileName, "picasso")
            // An object is accepted only when its K() check passes and its "name" field is
            // non-empty. Only the first file of the stored group is returned.
            if (obj != null && obj.K() && !TextUtils.isEmpty(obj.B("name"))) {
                val jsFileGroup = JSFileGroup(obj)
                if (jsFileGroup.jsFiles.isNotEmpty()) {
                    return jsFileGroup.jsFiles.first()
                }
            }
            return null
        }
    }

    /**
     * 从asset文件中获取JSFileBean
     * @param fileName 文件名
     * @return data
     */
    private fun loadJsFileFromAssets(fileName: String): JSFileBean? {
        if (PatchProxy.isSupport(arrayOf(fileName), this, changeQuickRedirect, 11110434)) {
            return PatchProxy.accessDispatch(arrayOf(fileName), this, changeQuickRedirect, 11110434) as JSFileBean?
        } else {
            // Only files listed in hashtojs.txt are loaded from assets. The bean carries the
            // listed hash and timeRecord as its time.
            val hash = hashToJsData[fileName]
            if (hash != null) {
                val content = readAssetFile(fileName)
                if (content != null) {
                    return JSFileBean(fileName, hash, timeRecord, content, getAppVersion())
                }
            }
            return null
        }
    }

    /**
     * 从缓存中构建JSGroupNames
     * @param groupName 组名
     * @return data
     */
    private fun getGroupNamesFromCache(groupName: String): JSGroupNames? {
        if (PatchProxy.isSupport(arrayOf(groupName), this, changeQuickRedirect, 4837195)) {
            return PatchProxy.accessDispatch(arrayOf(groupName), this, changeQuickRedirect, 4837195) as JSGroupNames?
        } else {
            val dpObject = getDPObject(groupName, "picasso_group_new")
            if (dpObject != null) {
                // Any stored object is turned into JSGroupNames without further checks;
                // getGroupNames decides whether the list is still valid.
                return JSGroupNames(dpObject)
            }
            return null
        }
    }

    /**
     * 从内置索引中构建JSGroupNames
     * @param groupName 组名
     * @return data
     */
    private fun buildGroupNames(groupName: String): JSGroupNames? {
        if (PatchProxy.isSupport(arrayOf(groupName), this, changeQuickRedirect, 226631)) {
            return PatchProxy.accessDispatch(arrayOf(groupName), this, changeQuickRedirect, 226631) as JSGroupNames?
        } else {
            val indexNames = groupIndexData[groupName]
            if (indexNames != null) {
                // The list built from the index carries timeRecord as its time, so it never counts
                // as newer than the record time.
                return JSGroupNames(indexNames.toTypedArray(), timeRecord, getAppVersion())
            }
            return null
        }
    }
}
