/*
 * Holds an ordered table of factories, each building a fresh message fragment, and a map from
 * message type to a position in that table. The static initializer fills the table once, when the
 * class is first loaded. The order of the add calls fixes each factory's index, starting at 0 for
 * the text fragment. getMessageShowingIndex turns a message type into such an index through the
 * map, and getCount gives the table size. Every method, the initializer and each create first asks
 * PatchProxy whether to divert the call, and if so returns the dispatched result instead of
 * running the local code.
 */
package com.sankuai.xm.ui.messagefragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All state lives in the two static tables, so callers use the class through its static members;
 * an instance carries nothing of its own.
 */
public class MessageManager {
    /**
     * Redirect hook passed to every PatchProxy check in the static initializer, the constructor
     * and the static methods; PatchProxy uses it to decide whether a call is diverted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position i in this list is the index that TYPE_INDEX values and getMessageShowingIndex refer
     * to. After the unpatched initializer it holds 16 factories, at indices 0 to 15.
     */
    public static final ArrayList<MessageInteractFragmentFactory> MESSAGE_INTERACT_FRAGMENT_FACTORIES;
    /**
     * 消息Type和数组下标对应关系：
     * KEY:消息type
     * VALUE:数组下标
     */
    public static final Map<Integer, Integer> TYPE_INDEX;

    static {
        // The arguments describe a static call with no instance, no parameters and a void result.
        // If PatchProxy accepts it, the dispatched code runs in place of building the tables
        // below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "db9af8358f0c7aeea4b4777a9b3853ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "db9af8358f0c7aeea4b4777a9b3853ab", new Class[0], Void.TYPE);
            // The patched initializer leaves both tables unset
            MESSAGE_INTERACT_FRAGMENT_FACTORIES = null;
            TYPE_INDEX = null;
        } else {
            // Both containers are created before any factory is added, because the add calls below
            // need the list to exist.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES = new ArrayList<>();
            TYPE_INDEX = new HashMap<>();
            // Index 0 builds a new TextMessageFragment on every create call. It is also the index
            // getMessageShowingIndex returns for a type that has no map entry.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    // Each anonymous factory has its own changeQuickRedirect field and passes it
                    // here, so a patch can divert one factory's create without changing the
                    // others.
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5971d7a5429e5df7c996e1d40a8a741e", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5971d7a5429e5df7c996e1d40a8a741e", new Class[0], MessageFragment.class) : new TextMessageFragment();
                }
            });
            // Index 1 builds a VCardMessageFragment. Inserting or reordering an add call shifts
            // every later index, so any TYPE_INDEX value that points past that place must shift
            // with it.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afa725b8997ff2455ce65af1bf4b2c0e", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afa725b8997ff2455ce65af1bf4b2c0e", new Class[0], MessageFragment.class) : new VCardMessageFragment();
                }
            });
            // Index 2 builds a PictureMessageFragment, a new one on every call, so fragments are
            // never shared between calls.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38e57597e88391e58ddc1165c064b1d2", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38e57597e88391e58ddc1165c064b1d2", new Class[0], MessageFragment.class) : new PictureMessageFragment();
                }
            });
            // Index 3 builds a VoiceMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c338912d8b8cfa781d31edc9edf80627", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c338912d8b8cfa781d31edc9edf80627", new Class[0], MessageFragment.class) : new VoiceMessageFragment();
                }
            });
            // Index 4 builds a SingleLinkMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "226fd5279502d5c88e35a60288131bc3", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "226fd5279502d5c88e35a60288131bc3", new Class[0], MessageFragment.class) : new SingleLinkMessageFragment();
                }
            });
            // Index 5 builds a MultiLinkMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cff891d9d63fe77a463b2e9c73e9b4b1", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cff891d9d63fe77a463b2e9c73e9b4b1", new Class[0], MessageFragment.class) : new MultiLinkMessageFragment();
                }
            });
            // Index 6 builds a CalendarMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8216cc981c008b5966ad44e6179b139", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8216cc981c008b5966ad44e6179b139", new Class[0], MessageFragment.class) : new CalendarMessageFragment();
                }
            });
            // Index 7 builds a LocationMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1911a297ef0da431a3618fe0cd86fa35", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1911a297ef0da431a3618fe0cd86fa35", new Class[0], MessageFragment.class) : new LocationMessageFragment();
                }
            });
            // Index 8 builds a FileMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85714a9bd502ac1d54fb209f436be4f1", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85714a9bd502ac1d54fb209f436be4f1", new Class[0], MessageFragment.class) : new FileMessageFragment();
                }
            });
            // Index 9 builds an EmotionMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9941d9b9731426800afaa27f6027396", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9941d9b9731426800afaa27f6027396", new Class[0], MessageFragment.class) : new EmotionMessageFragment();
                }
            });
            // Index 10 builds an EventMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be4ea38503a336f26e16f0a391484caf", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be4ea38503a336f26e16f0a391484caf", new Class[0], MessageFragment.class) : new EventMessageFragment();
                }
            });
            // Index 11 builds a CustomMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6148f79d4a57acf3cb5771edb197e7c", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6148f79d4a57acf3cb5771edb197e7c", new Class[0], MessageFragment.class) : new CustomMessageFragment();
                }
            });
            // Index 12 builds a VideoMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18c7d09b491305ade8846edb136c5094", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18c7d09b491305ade8846edb136c5094", new Class[0], MessageFragment.class) : new VideoMessageFragment();
                }
            });
            // Index 13 builds an UnKnownMessageFragment. The fallback index 0 used by
            // getMessageShowingIndex points at the text fragment, not at this one.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3f4b60a7dbbd71fc202f4c591a20beb", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3f4b60a7dbbd71fc202f4c591a20beb", new Class[0], MessageFragment.class) : new UnKnownMessageFragment();
                }
            });
            // Index 14 builds a PubNoticeMessageFragment.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d686c156fe431fb1628ddf07fea62c36", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d686c156fe431fb1628ddf07fea62c36", new Class[0], MessageFragment.class) : new PubNoticeMessageFragment();
                }
            });
            // Index 15 is the last factory added, which is why getCount returns 16 on the
            // unpatched path.
            MESSAGE_INTERACT_FRAGMENT_FACTORIES.add(new MessageInteractFragmentFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.ui.messagefragment.MessageInteractFragmentFactory
                public MessageFragment create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb0a32bd3a6b93967e13b7bf8b871252", 4611686018427387904L, new Class[0], MessageFragment.class) ? (MessageFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb0a32bd3a6b93967e13b7bf8b871252", new Class[0], MessageFragment.class) : new GeneralMessageFragment();
                }
            });
        }
    }

    /**
     * The constructor has no local work beyond the patch check, since every field it could touch
     * is static.
     */
    public MessageManager() {
        // This check is an instance call, so it passes this and false, where the static members
        // pass null and true.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3d5a46a51fca74742856390038af6e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3d5a46a51fca74742856390038af6e6", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the number of factories, 16 with the adds above, unless a patch supplies the count.
     * The dispatcher returns a boxed Integer, which is unboxed with intValue.
     */
    public static int getCount() {
        // The count tracks the list itself, so adding or removing a factory changes it without any
        // other edit.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a52d70c4687baebccb102f40bcb07915", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a52d70c4687baebccb102f40bcb07915", new Class[0], Integer.TYPE)).intValue() : MESSAGE_INTERACT_FRAGMENT_FACTORIES.size();
    }

    /**
     * Maps a message type to a factory index. The result is read from TYPE_INDEX as stored and is
     * not checked against getCount, so every value put in the map must stay between 0 and getCount
     * minus 1.
     */
    public static int getMessageShowingIndex(int type) {
        // The int type is boxed into the argument array, and Integer.TYPE is given as its class so
        // the dispatcher can match this method's signature.
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "842bd6ad55bb715120e8c2d778a27fe8", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "842bd6ad55bb715120e8c2d778a27fe8", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // containsKey is checked before get, so the Integer from get is not null when it is
        // unboxed. For example, if the map held type 4 mapped to 2, passing 4 returns 2, the
        // picture factory.
        if (TYPE_INDEX.containsKey(Integer.valueOf(type))) {
            // Two map lookups are made for a present key: one to test membership and one to read
            // the value.
            return TYPE_INDEX.get(Integer.valueOf(type)).intValue();
        }
        // Unmapped types fall back to the first factory
        return 0;
    }
}
