// Stand-in for the priority interfaces of an ordering utility.
package ordering

interface Prioritized { fun getPriority(): Int }

interface Ranked { fun getPriority(): Int }
