/*
 * Declares the Room operations on the amContactCache table: inserting one contact or a whole list,
 * deleting one contact by entity, clearing the table and reading every row.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface AMContactDao {

    @Insert
    void insertAMContact(AMContactCache amContact);

    @Insert
    void insertAMContactList(List<AMContactCache> amContactCacheList);

    @Delete
    void delete(AMContactCache amContact);

    @Query("delete from amContactCache")
    void deleteAll();

    @Query("select * from amContactCache")
    List<AMContactCache> getAll();
}
