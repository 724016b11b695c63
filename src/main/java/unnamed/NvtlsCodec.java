/*
 * Encrypts outgoing HTTP bodies and decrypts responses with AES keys derived from a server ticket,
 * describing each request in a tls-meta header. Two key slots are kept: previousKey is filled at
 * construction from initPublicKey, and currentKey is filled only when a response header signals a
 * key change, which pushes the old current key into previousKey. encrypt uses the current key,
 * falling back to the previous one, and decryptWithTag retries with the previous key when the
 * current one fails. Each encrypt and decrypt outcome is reported to the monitor when one is
 * configured, and exceptions are rethrown.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvtls.x.Const$StatusCodeEnum;
import dianping.com.nvtls.x.NVTLSException;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 编解码器
 */
public class NvtlsCodec {
    // 写入tls-meta头的客户端数据
    byte[] clientNonce;

    // 用于验证服务端公钥合法性的验证密钥
    byte[] verifyKey;

    // 初始密钥内容
    byte[] initPublicKey;

    // 客户端id，写入tls-meta头并用于上报
    int clientId;

    // 当前密钥，超过过期时间后会被清空
    private AtomicReference<KeyState> currentKey = new AtomicReference<KeyState>();
    // 记录前一个密钥，当当前密钥为null时，用于加密的密钥
    private AtomicReference<KeyState> previousKey = new AtomicReference<KeyState>();
    // 安全随机算法实例
    private SecureRandom secureRandom = new SecureRandom();
    /**
     * Serializes the expiry check and the lastRefreshTime update in getCurrentKey; the key slots
     * themselves are atomic references read without this lock.
     */
    private ReentrantLock keyLock = new ReentrantLock();
    /**
     * Static, so shared by every codec instance; holds the time of the last refreshing
     * getCurrentKey call, and 0 means no such call has happened yet.
     */
    public static long lastRefreshTime;

    /**
     * 编解码器实例
     */
    NvtlsCodec(int clientId, byte[] verifyKey, byte[] initPublicKey) throws Exception {

        this.clientId = clientId;
        this.verifyKey = verifyKey;
        this.initPublicKey = initPublicKey;
        // Fills previousKey straight away so encrypt has a key before any server key change; a
        // failure deriving key material propagates out of the constructor.
        initPreviousKey();
    }

    /**
     * 解密结果上报
     */
    private void reportDecrypt(Throwable e, String tlsId) {

        // With no monitor configured nothing is reported.
        if (TlsFactory.getMonitor() == null) {
            return;
        }

        // Status is 200 on success, the exception's errorCode for NVTLSException, and -1 for any
        // other throwable, with the message URL-encoded into the detail text.
        if (null == e) {
            TlsFactory.getMonitor().pv4(0, "nvtls_decrypt", clientId, clientId, 200, 0, 0, 0, "",
                    "tls_id: " + tlsId, 1);
        } else if (e instanceof NVTLSException) {
            NVTLSException nvtlse = (NVTLSException) e;
            TlsFactory.getMonitor().pv4(0, "nvtls_decrypt", clientId, clientId, nvtlse.errorCode, 0, 0, 0, "",
                    "tls_id: " + tlsId + " ,exception:" + e.getClass()
                            + ",errorMessage:" + URLEncoder.encode(nvtlse.getMessage()), 1);
        } else {
            TlsFactory.getMonitor().pv4(0, "nvtls_decrypt", clientId, clientId, -1, 0, 0, 0, "",
                    "tls_id: " + tlsId + " ,exception:" + e.getClass()
                            + ",errorMessage:" + URLEncoder.encode(String.valueOf(e.getMessage())), 1);
        }

    }

    /**
     * 加密结果上报
     */
    private void reportEncrypt(Throwable e, String tlsId) {
        // Same status scheme as reportDecrypt, under the nvtls_encrypt event name.
        if (TlsFactory.getMonitor() == null) {
            return;
        }

        if (null == e) {
            TlsFactory.getMonitor().pv4(0, "nvtls_encrypt", clientId, clientId, 200, 0, 0, 0, "",
                    "tls_id: " + tlsId, 1);
        } else if (e instanceof NVTLSException) {
            NVTLSException nvtlse = (NVTLSException) e;
            TlsFactory.getMonitor().pv4(0, "nvtls_encrypt", clientId, clientId, nvtlse.errorCode, 0, 0, 0, "",
                    "tls_id: " + tlsId + " ,exception:" + e.getClass()
                            + ",errorMessage:" + URLEncoder.encode(nvtlse.getMessage()), 1);
        } else {
            TlsFactory.getMonitor().pv4(0, "nvtls_encrypt", clientId, clientId, -1, 0, 0, 0, "",
                    "tls_id: " + tlsId + " , exception:" + e.getClass()
                            + ",errorMessage:" + URLEncoder.encode(String.valueOf(e.getMessage())), 1);
        }

    }

    /**
     * 获取密钥过期时间，从bbox配置中获取，默认5小时
     */
    private long getTicketExpireMillis() {
        // Default lifetime of 5 hours, 18,000,000 ms, used when there is no config, no expireTime
        // key, or an expireTime of 0.
        long timeOutMillis = TimeUnit.HOURS.toMillis(5);
        if (NVLinker.getLuban() != null) {
            JsonObject jsonObject = NVLinker.getLuban().get("bbox");

            if (jsonObject != null && jsonObject.has("expireTime")) {
                // expireTime is read in hours, so a value of 2 yields 7,200,000 ms.
                int hours = jsonObject.get("expireTime").getAsInt();
                if (hours == 0) {
                    return timeOutMillis;
                }
                return TimeUnit.HOURS.toMillis(hours);
            }
        }
        return timeOutMillis;
    }

    /**
     * 生成tls-meta头的值，编码失败时抛出CLIENT_TOKEN_ERROR
     */
    private String buildTlsMeta(KeyState currentKey, int seqNum) throws Exception {
        String headerInstance = buildHeader(currentKey, seqNum);
        // A null header is turned into CLIENT_TOKEN_ERROR, so encrypt fails instead of setting an
        // empty tls-meta value.
        if (headerInstance == null) {
            throw new NVTLSException(Const$StatusCodeEnum.CLIENT_TOKEN_ERROR.statusCode(),
                    Const$StatusCodeEnum.CLIENT_TOKEN_ERROR.getMsg());
        }
        return headerInstance;
    }


    /**
     * Handles a response whose header asks for a key change: after the flag byte come the sequence
     * number, a status byte, a nonce length byte, the nonce and a 91-byte ticket, which is checked
     * against verifyKey before a new key is derived and stored.
     */
    private byte[] decryptKeyChange(byte[] originBody, byte[] bodyContent) throws Exception {
        // init seqNum
        byte[] seqNum = dianping.com.nvtls.x.b.b().a(4);
        byte[] varShortMD5 = new byte[91];
        // A fresh buffer over the decoded header, so position 1 skips the key-change flag that
        // decryptWithTag already read from its own buffer.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bodyContent);
        ((Buffer) byteBuffer).position(1);// skip first

        byteBuffer.get(seqNum);
        byte rpBody = byteBuffer.get(); // 服务端返回的状态码
        // Only status 1 or RP_BUSINESS_ERROR carry a new ticket; any other status is raised as the
        // matching NVTLSException in the else branch.
        if (rpBody == 1 || rpBody == Const$StatusCodeEnum.RP_BUSINESS_ERROR.getCode()) {
            byte rpClientHandShakeLength = byteBuffer.get();
            byte[] clientNonce = dianping.com.nvtls.x.b.b().a(rpClientHandShakeLength);
            byteBuffer.get(clientNonce);//init rp client nonce
            byteBuffer.get(varShortMD5);

            // A ticket that fails verification is rejected before either key slot changes.
            if (!KeyVerifier.verify(varShortMD5, clientNonce, verifyKey)) {
                throw new NVTLSException(Const$StatusCodeEnum.VERIFY_KEY_ERROR.statusCode(),
                        Const$StatusCodeEnum.VERIFY_KEY_ERROR.getMsg());
            }
            TlsLogger.logTlsEvent("getKeychangeData ", "init ticket : " + Arrays.toString(varShortMD5));
            KeyState keyState = new KeyState();
            keyState.ticket = varShortMD5;
            TlsLogger.logTlsEvent("getKeychangeData ", "init pub_key_svr : " + Arrays.toString(keyState.ticket));
            keyState.ticketHash = Md5Util5.md5ShortBytes(varShortMD5);
            // type 1 marks a server-issued key, for which buildHeader writes flag 0 instead of the
            // 1 it writes for the initial key.
            keyState.type = 1;

            EcdhKeyHelper.EcdhKeyMaterial ecdhKeyMaterial = EcdhKeyHelper.deriveKeyMaterial(varShortMD5);
            keyState.clientPublicKey = ecdhKeyMaterial.publicKey;
            keyState.ivSeed = ecdhKeyMaterial.iv;
            keyState.aesKey = ecdhKeyMaterial.aesKey;

            TlsLogger.logTlsEvent("getKeychangeData ", "init done pub_key_svr : " + Arrays.toString(keyState.ticket));
            TlsLogger.logTlsEvent("decrypt input", "input : " + Arrays.toString(originBody));
            TlsLogger.logTlsEvent("decrypt ak", "AK : ***");
            TlsLogger.logTlsEvent("decrypt seqNum", "SeqNum : " + Arrays.toString(seqNum));
            TlsLogger.logTlsEvent("decrypt seqNum int", "SeqNum int : " + ByteBuffer.wrap(seqNum).getInt());
            // Storing before reading previousKey matters: when the ticket differs from the current
            // one, the old current key becomes previousKey, and that is the key tried first below.
            storeKeyState(keyState);
            byte[] bytes = originBody;

            KeyState preTicket = previousKey.get();
            TlsLogger.logTlsDetails(" getKeychangeData ", preTicket, " preTicket ");
            TlsLogger.logTlsDetails(" getKeychangeData ", getCurrentKey(false), " change to ");
            TlsLogger.logTlsEvent("decrypt ak", "AK : ***");
            // Only RP_BUSINESS_ERROR responses are decrypted here, first with previousKey and then
            // with the new key; status 1 returns originBody as received.
            if (rpBody == Const$StatusCodeEnum.RP_BUSINESS_ERROR.getCode()) {
                try {
                    bytes = AesCipher.decrypt(originBody, preTicket.aesKey, EcdhKeyHelper.rc4Crypt(preTicket.ivSeed, seqNum));
                } catch (Throwable e) {
                    try {
                        TlsLogger.logTlsEvent("retry with current ticket", "AK : ***");
                        bytes = AesCipher.decrypt(originBody, keyState.aesKey, EcdhKeyHelper.rc4Crypt(keyState.ivSeed, seqNum));
                    } catch (Throwable ex) {
                        dianping.com.nvtls.x.b.b().c(seqNum);
                        dianping.com.nvtls.x.b.b().c(clientNonce);
                        // When both keys fail, the thrown error wraps the first failure e rather
                        // than the retry's.
                        throw new NVTLSException(Const$StatusCodeEnum.RP_AES_ENCRYPT_ERROR.getMsg(),
                                Const$StatusCodeEnum.RP_AES_ENCRYPT_ERROR.statusCode(), e);
                    }

                }
                dianping.com.nvtls.x.b.b().c(seqNum);
                dianping.com.nvtls.x.b.b().c(clientNonce);
                return bytes;

            }
            return bytes;
        } else {
            throw new NVTLSException(Const$StatusCodeEnum.getByCode(rpBody).statusCode(), Const$StatusCodeEnum.getByCode(rpBody).getMsg());
        }

    }


    /**
     * With refresh true and a current key present, drops that key when the gap since the previous
     * refreshing call exceeds the expiry and rebuilds previousKey from initPublicKey; with the
     * 5-hour default, calls at t and t+6h drop it, while calls every hour do not. Returns
     * currentKey, or previousKey when currentKey is null.
     */
    private KeyState getCurrentKey(boolean refresh) throws Exception {

        if (refresh && currentKey.get() != null) {
            try {
                keyLock.lock();
                if (lastRefreshTime != 0 && (now() - lastRefreshTime) > getTicketExpireMillis()) {
                    currentKey.set(null);
                    initPreviousKey();
                }
            } finally {
                // Runs even on the first call, when lastRefreshTime is 0 and no expiry check is
                // made, so the next call measures from this moment.
                lastRefreshTime = now();
                keyLock.unlock();
            }
        }

        KeyState keyState = currentKey.get();
        if (keyState == null) {
            keyState = previousKey.get();
        }
        return keyState;
    }

    /**
     * 对每次的加密信息做编码 分别是 flag(是否要切换key,1 表示变更， 0 表示不变更)， 请求序列号，
     * 客户端id， clientNonce， ticket的短MD5， 客户端公钥
     */
    private String buildHeader(KeyState keyState, int seqNum) throws UnsupportedEncodingException {
        // Fields in order are flag, seqNum, clientId, clientNonce, ticketHash and clientPublicKey;
        // their combined length must fit in 112 bytes or put throws BufferOverflowException.
        ByteBuffer str = ByteBuffer.allocate(112);
        // -1 is the KeyState default that initPreviousKey leaves in place, so only the key built
        // from initPublicKey writes flag 1.
        if (keyState.type == -1) { //如果是init 阶段，则置第一个字节为1，表示变更齿轮
            str.put((byte) 1);
        } else {//如果是其他阶段，不需要变更公钥。
            str.put((byte) 0);
        }
        str.putInt(seqNum);
        str.putInt(clientId);
        str.put(clientNonce);
        str.put(keyState.ticketHash);
        str.put(keyState.clientPublicKey);
        String buildHeaderReturn = HeaderCodec.encode(str.array());
        ((Buffer) str).clear();
        //region Log
        TlsLogger.logTlsEvent("parseHeader", "short md5 : " + Arrays.toString(Md5Util5.md5ShortBytes(keyState.ticket)));
        TlsLogger.logTlsEvent("pub_key_c", "public key : " + Arrays.toString(keyState.clientPublicKey));
        //endregion
        return buildHeaderReturn;
    }

    /**
     * Derives key material from initPublicKey and overwrites previousKey, leaving type at -1.
     */
    private void initPreviousKey() throws Exception {
        KeyState keyState = new KeyState();
        keyState.ticket = initPublicKey;
        keyState.ticketHash = Md5Util5.md5ShortBytes(keyState.ticket);
        EcdhKeyHelper.EcdhKeyMaterial ecdhKeyMaterial = EcdhKeyHelper.deriveKeyMaterial(keyState.ticket);
        keyState.clientPublicKey = ecdhKeyMaterial.publicKey;
        keyState.aesKey = ecdhKeyMaterial.aesKey;
        keyState.ivSeed = ecdhKeyMaterial.iv;
        previousKey.set(keyState);
    }

    /**
     * Rotates only when the ticket bytes differ; a repeated ticket leaves both slots unchanged and
     * discards the new state, and the first stored key leaves previousKey untouched.
     */
    private void storeKeyState(KeyState keyState) {
        KeyState oldKeyState = currentKey.get();
        if (oldKeyState == null) {
            currentKey.set(keyState);
        } else {
            if (!Arrays.equals(oldKeyState.ticket, keyState.ticket)) {
                currentKey.set(keyState);
                previousKey.set(oldKeyState);
            }
        }
    }

    /**
     * 解密服务端返回的数据
     *
     * @param headerValue 服务端返回的tls头
     */
    public byte[] decryptWithTag(byte[] in, String headerValue, String tlsId) throws Exception {
        try {
            byte[] result = null;
            // An empty or null header fails with RP_HEAD_PARSE_ERROR, which the outer catch still
            // reports.
            if (TextUtils.isEmpty(headerValue)) {
                throw new NVTLSException(Const$StatusCodeEnum.RP_HEAD_PARSE_ERROR.statusCode(),
                        Const$StatusCodeEnum.RP_HEAD_PARSE_ERROR.getMsg());
            }

            byte[] bodyContent = HeaderCodec.decode(headerValue);
            ByteBuffer buf = ByteBuffer.wrap(bodyContent);

            // Flag 0 keeps the current key; any other value sends the body and the whole decoded
            // header to decryptKeyChange.
            byte keyChange = buf.get();
            KeyState keyState = getCurrentKey(false);
            TlsLogger.logTlsDetails("decrypt", keyState, tlsId);
            if (keyChange == 0) {
                TlsLogger.logTlsEvent("NVTLS", "-----not change key--------------------");
                // copy sequence number
                byte[] seqNumArray = dianping.com.nvtls.x.b.b().a(4);
                buf.get(seqNumArray);
                // rpbody decide if the response is successful
                byte rpBody = buf.get();

                // Same status rule as decryptKeyChange: only 1 and RP_BUSINESS_ERROR proceed.
                if (rpBody != 1 && rpBody != Const$StatusCodeEnum.RP_BUSINESS_ERROR.getCode()) {
                    throw new NVTLSException(Const$StatusCodeEnum.getByCode(rpBody).statusCode(), Const$StatusCodeEnum.getByCode(rpBody).getMsg());
                }

                keyState = getCurrentKey(false);
                TlsLogger.logTlsEvent("decrypt input", "input : " + Arrays.toString(in));
                TlsLogger.logTlsEvent("decrypt ak", "AK : ***");
                TlsLogger.logTlsEvent("decrypt seqNum", "SeqNum : " + Arrays.toString(seqNumArray));
                TlsLogger.logTlsEvent("decrypt seqNum int", "SeqNum int : " + ByteBuffer.wrap(seqNumArray).getInt());
                // An empty or null body is returned untouched, but only after the status check,
                // and it is reported as a success.
                if (in == null || in.length == 0) {
                    return in;
                }
                try {
                    result = AesCipher.decrypt(in, keyState.aesKey,
                            EcdhKeyHelper.rc4Crypt(keyState.ivSeed, seqNumArray));
                } catch (Throwable e) {
                    try {
                        TlsLogger.logTlsMessage("decrypt error ak ,retry with old ak");
                        // The retry uses previousKey, which after a rotation holds the key that
                        // was current before it.
                        keyState = previousKey.get();
                        TlsLogger.logTlsEvent("decrypt ak", "AK : ***");
                        result = AesCipher.decrypt(in, keyState.aesKey,
                                EcdhKeyHelper.rc4Crypt(keyState.ivSeed, seqNumArray));
                    } catch (Throwable ex) {
                        throw new NVTLSException(Const$StatusCodeEnum.RP_AES_ENCRYPT_ERROR.getMsg(),
                                Const$StatusCodeEnum.RP_AES_ENCRYPT_ERROR.statusCode(), ex);
                    }

                }
                dianping.com.nvtls.x.b.b().c(seqNumArray);
            } else {
                TlsLogger.logTlsEvent("NVTLS", "----- change key--------------------");
                //如果服务器要求变更齿轮
                result = decryptKeyChange(in, bodyContent);
            }
            reportDecrypt(null, tlsId);
            return result;
        } catch (Throwable e) {
            reportDecrypt(e, tlsId);
            throw e;
        }

    }

    /**
     * 加密请求数据，并写入tls相关请求头
     */
    public byte[] encrypt(byte[] in, HttpURLConnection connection) throws Exception {
        // A connection already carrying tls-meta is passed through unchanged, so a second call
        // neither rebuilds the header nor encrypts again, and nothing is reported.
        if (connection.getRequestProperty("tls-meta") != null) { //如果header中有 tlsmeta 跳过 ak齿轮计算
            return in;
        }
        String tlsId = TraceIdGenerator.generate();
        try {
            // Refreshing read, so this call may expire the current key before using it.
            KeyState keyState = getCurrentKey(true);
            // The same random sequence number is written into tls-meta and passed to
            // AesCipher.encrypt.
            int seqNum = nextRandomInt();
            // tls-meta is set even for an empty body; only a non-empty body changes Content-Type
            // and is encrypted.
            connection.setRequestProperty("tls-meta", buildTlsMeta(keyState, seqNum));

            if (in != null && in.length != 0) {
                if (connection.getRequestProperty("Content-Type") != null) {
                    // The caller's Content-Type is kept in Origin-Content-Type before being
                    // replaced with the binary type.
                    connection.setRequestProperty("Origin-Content-Type", connection.getRequestProperty("Content-Type"));
                }
                connection.setRequestProperty("Content-Type", "application/octet-stream");//二进制方式
                connection.setRequestProperty("tls-traceid", tlsId);
                in = AesCipher.encrypt(in, keyState.aesKey, keyState.ivSeed, seqNum);
                // Success is reported only for non-empty bodies.
                reportEncrypt(null, tlsId);
                TlsLogger.logTlsDetails("encrypt", keyState, tlsId);
            }
        } catch (Throwable e) {
            reportEncrypt(e, tlsId);
            TlsLogger.logTlsError(tlsId, e);
            throw e;
        }

        return in;
    }

    private int nextRandomInt() {
        return secureRandom.nextInt();
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * 解密服务端返回的数据
     *
     * @param headerValue 服务端返回的tls头
     */
    public byte[] decrypt(byte[] in, String headerValue) throws Exception {
        // Same as decryptWithTag with no trace id, so reports read tls_id: null.
        return decryptWithTag(in, headerValue, null);
    }

    /**
     * Key material for one ticket; equality compares ticket bytes only, and hashCode hashes the
     * hex of the ticket's short MD5, so equal tickets give equal hashes.
     */
    class KeyState {
        public byte[] ticket;
        /**
         * -1 marks a key built from initPublicKey; decryptKeyChange sets 1 for server-issued keys.
         */
        public byte type = -1;
        public byte[] clientPublicKey;
        public byte[] ticketHash;
        public byte[] aesKey;
        public byte[] ivSeed;

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof KeyState)) {
                return false;
            }
            KeyState other = (KeyState) obj;
            return Arrays.equals(ticket, other.ticket);
        }

        @Override
        public int hashCode() {
            return Md5Util5.bytesToHex(Md5Util5.md5ShortBytes(ticket)).hashCode();
        }

        @Override
        public String toString() {
            // Prints only type and client public key, leaving the AES key and IV seed out of logs.
            StringBuffer sb = new StringBuffer();
            sb.append("type:").append(type).append("\n");
            sb.append("pub_key_c:").append(Arrays.toString(clientPublicKey)).append("\n");

            return sb.toString();
        }
    }
}
