/*
 * Holds a list of ColorDisplay objects and a raw HashMap, and defines StatOccurance, which pairs
 * an occurrence count with a Date.
 */
package logic;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import lordeVan.ColorDisplay;

/**
 * Class representing logic for counting the number of times a given ColorDisplay has been seen in a log.
 * 
 */
public class StatsCollector
{
	private ArrayList<ColorDisplay> colorDisplayList = new ArrayList<ColorDisplay>();
 	/**
 	 * Declared without type parameters, so keys and values are plain Object and need casts when
 	 * read.
 	 */
 	private HashMap colorDisplayOccurancesMap = new HashMap(); 
 	
 	public StatsCollector()
 	{
 		for (ColorDisplay colorDisplay: colorDisplayList)
 		{
 			StatOccurance occurance = new StatOccurance(); 
 			occurance.setNumberOfOccurances(0);
 		}
 		
 	}
 	
 	public void occuranceAdded(String colorDisplayText, int numberOfOccurances)
 	{
 		for (ColorDisplay colorDisplay: colorDisplayList)
 		{
 			
 		}
 	}
 	
	
	/**
	 * A non-static inner class, so each instance belongs to an enclosing StatsCollector. Its
	 * fields start at 0 and null until the setters assign them.
	 */
	private class StatOccurance
	{
		int numberOfOccurances;
		Date dateTime;
		
		public int getNumberOfOccurances()
		{
			return numberOfOccurances;
		}
		public void setNumberOfOccurances(int numberOfOccurances)
		{
			this.numberOfOccurances = numberOfOccurances;
		}
		public Date getDateTime()
		{
			return dateTime;
		}
		public void setDateTime(Date dateTime)
		{
			this.dateTime = dateTime;
		}
		
	}
	
}
