package unnamed;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.props.gens.PropVisitor;

/**
 * One prop of a Recce view: reads its value from the host's stream and hands it to the visitor.
 */
public interface Prop {

    void accept(View view, BinReader reader, PropVisitor visitor);
}
