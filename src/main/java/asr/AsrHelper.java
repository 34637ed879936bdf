package asr;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;
import contract.AsrContract;

/** Shared handling of live-screen callbacks: a node detail changes nothing on these screens. */
public final class AsrHelper {
    private AsrHelper() {
    }

    public static void handleNodeDetail(AsrContract.View view, NodeDetail detail) {
    }
}
