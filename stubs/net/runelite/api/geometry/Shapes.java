/*
 * Treats several shapes as one: point and rectangle tests ask each shape in turn, while bounds and
 * path iteration read a single path appended from all shapes at construction.
 */
package net.runelite.api.geometry;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/** Stand-in for the host program's Shapes type (several shapes taken as one). */
public class Shapes implements Shape
{
	private final Shape[] shapes;
	private final Path2D.Double path = new Path2D.Double();

	public Shapes(Shape[] shapes)
	{
		this.shapes = shapes;
		for (Shape s : shapes)
		{
			path.append(s, false);
		}
	}

	public Shape[] getShapes()
	{
		return shapes;
	}

	@Override
	public Rectangle getBounds()
	{
		return path.getBounds();
	}

	@Override
	public Rectangle2D getBounds2D()
	{
		return path.getBounds2D();
	}

	@Override
	public boolean contains(double x, double y)
	{
		for (Shape s : shapes)
		{
			if (s.contains(x, y))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean contains(Point2D p)
	{
		return contains(p.getX(), p.getY());
	}

	@Override
	public boolean intersects(double x, double y, double w, double h)
	{
		for (Shape s : shapes)
		{
			if (s.intersects(x, y, w, h))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean intersects(Rectangle2D r)
	{
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public boolean contains(double x, double y, double w, double h)
	{
		for (Shape s : shapes)
		{
			if (s.contains(x, y, w, h))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean contains(Rectangle2D r)
	{
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at)
	{
		return path.getPathIterator(at);
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at, double flatness)
	{
		return path.getPathIterator(at, flatness);
	}
}
