/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

/** Java methods that the engine calls on a node that set them. */
public interface INodeVirtualMethods {
	void jOnEnter();

	void jOnExit();
}
