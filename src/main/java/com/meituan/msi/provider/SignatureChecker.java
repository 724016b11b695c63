package com.meituan.msi.provider;

/**
 * When validation fails, the reason goes into the caller's error builder.
 */
public interface SignatureChecker {
    /**
     * @param scheme          URI schemes
     * @param signatureString signature in string
     * @param error           验证失败原因
     * @return true：validation passed；false：otherwise
     */
    boolean validateSignature(String[] scheme, String signatureString, StringBuilder error);
}
