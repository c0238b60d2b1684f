// Stand-in for the stark framework's FileType constant.
package stark.common.basic.constant;

public enum FileType {
    IMAGE, VIDEO, AUDIO, APK, DOC, OTHER
}
