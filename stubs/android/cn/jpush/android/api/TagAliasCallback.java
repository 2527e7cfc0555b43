package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's callback of a tag and alias request: the result code (0 is success), and
 * the alias and tags that were asked for.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
