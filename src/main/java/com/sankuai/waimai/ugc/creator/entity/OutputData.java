package com.sankuai.waimai.ugc.creator.entity;

/**
 * A picked or created media item as handed back to the caller of the creator (serialized with
 * Gson); OutputImageData and UgcOutputData carry the fields of each kind.
 */
public class OutputData {
}
