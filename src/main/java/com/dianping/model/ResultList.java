package com.dianping.model;

import android.os.Parcelable;

import unnamed.ArchiveDecoder;

/**
 * The base of the server's paged list answers; each list model decodes and parcels its own
 * paging fields (record count, start index, next start index, whether it is the end).
 */
public abstract class ResultList implements Parcelable, ArchiveDecoder {
}
