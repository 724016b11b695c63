/*
 * Declares addIfAbsent, taking a LinkedList of Voice and a Voice, returning boolean.
 */
package unnamed;

import com.sankuai.merchant.voice.v2.model.Voice;

import java.util.LinkedList;

public interface VoiceListFilter {

    boolean addIfAbsent(LinkedList<Voice> sublist, Voice voice);
}
