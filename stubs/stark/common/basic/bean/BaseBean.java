// Stand-in for the stark framework's BaseBean: the serialisable root of its beans.
package stark.common.basic.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
