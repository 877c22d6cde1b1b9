/*
 * Defines the four levels LogFacade forwards to; only error takes a nullable message and an
 * optional throwable.
 */
package app.logger

interface Logger {
    /**
     * 记录普通的日志消息
     */
    fun debug(tag: String, msg: String)

    /**
     * 记录消息为警告事件
     */
    fun warn(tag: String, msg: String)

    /**
     * 记录错误的描述日志消息、异常的日志消息或日志消息和异常两者
     */
    fun error(tag: String, msg: String?, error: Throwable?)

    /**
     * 记录消息为信息事件
     */
    fun info(tag: String, msg: String)
}
