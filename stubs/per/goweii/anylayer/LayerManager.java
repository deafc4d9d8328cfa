// Stand-in for AnyLayer's LayerManager (not served by any registry): the callbacks an AnyLayer takes.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public class LayerManager {
    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }
}
