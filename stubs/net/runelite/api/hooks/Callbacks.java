package net.runelite.api.hooks;

import java.awt.event.MouseEvent;

import net.runelite.api.Renderable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host program's callbacks object (the hooks the client calls into the host).
 * There are no subscribers: a posted event is only logged, everything is drawn, and each mouse
 * hook hands its event back unchanged.
 */
public class Callbacks
{
	private static final Logger log = LoggerFactory.getLogger(Callbacks.class);

	public void post(Object event)
	{
		// In RuneLite this reaches the event bus subscribers.
		log.debug("event {}", event);
	}

	public boolean draw(Renderable renderable, boolean drawingUi)
	{
		return true;
	}

	public MouseEvent mousePressed(MouseEvent mouseEvent)
	{
		return mouseEvent;
	}

	public MouseEvent mouseReleased(MouseEvent mouseEvent)
	{
		return mouseEvent;
	}

	public MouseEvent mouseClicked(MouseEvent mouseEvent)
	{
		return mouseEvent;
	}

	public MouseEvent mouseEntered(MouseEvent mouseEvent)
	{
		return mouseEvent;
	}

	public MouseEvent mouseExited(MouseEvent mouseEvent)
	{
		return mouseEvent;
	}

	public MouseEvent mouseDragged(MouseEvent mouseEvent)
	{
		return mouseEvent;
	}

	public MouseEvent mouseMoved(MouseEvent mouseEvent)
	{
		return mouseEvent;
	}
}
