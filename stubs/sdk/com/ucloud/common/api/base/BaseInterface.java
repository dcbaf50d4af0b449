// Stand-in for the UCloud player SDK's marker interface of callback types (com.ucloud.common.api.base.BaseInterface).
package com.ucloud.common.api.base;

public interface BaseInterface {
}
