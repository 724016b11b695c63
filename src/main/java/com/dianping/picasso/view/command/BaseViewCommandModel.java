package com.dianping.picasso.view.command;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.Decoding;
import com.dianping.jscore.model.Unarchived;

/**
 * A command a script sends to a view that is already shown (scroll it, stop it, ...). Each member
 * of the archived command is handed to {@link #readExtraProperty}, where the command of each view
 * type reads its own.
 */
public class BaseViewCommandModel implements Decoding {

    @Override
    public void decode(Unarchived unarchived) throws ArchiveException {
        while (true) {
            int key = unarchived.readMemberHash16();
            if (key <= 0) {
                return;
            }
            readExtraProperty(key, unarchived);
        }
    }

    /** A member this class doesn't know; subclasses read theirs and pass the rest up. */
    public void readExtraProperty(int key, Unarchived unarchived) throws ArchiveException {
        unarchived.skipAny();
    }
}
