/*
 * Room data-access object for the push_voice table. deleteBefore removes rows with a timestamp
 * strictly below the argument and returns the count deleted, and insert returns the new row id.
 */
package unnamed;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;

@Dao
public abstract class PushVoiceDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Query("delete from push_voice where timestamp < :timeStamp")
    public abstract int deleteBefore(long timeStamp);

    @Insert
    public abstract long insert(PushVoiceModel pushVoiceModel);
}
