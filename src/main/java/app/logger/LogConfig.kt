/*
 * Holds the global logging switch, off by default, and the Logger that LogFacade forwards to.
 */
package app.logger

//自定义Log管理类
object LogConfig {
    var enabled: Boolean = false

    var delegate: Logger? = AndroidLogger()
}
