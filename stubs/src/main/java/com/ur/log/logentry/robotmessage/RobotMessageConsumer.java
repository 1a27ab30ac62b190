// Stand-in for the host program's robot message API.
package com.ur.log.logentry.robotmessage;

/**
 * The host hands each robot message of the type the consumer is bound under to consume.
 */
public interface RobotMessageConsumer {

	void consume(String message);
}
